/*
 * Builds a statistics panel that charts impressions, leads and wishlists over time for one slug.
 * getView inflates the section layout, binds its widgets, fills the filter spinner and starts the
 * first load; later loads come only from a user's pick in the spinner. getChartData maps the
 * spinner position to a mode string, requests stats for mSlug and, on arrival, wraps them in a
 * ChartDataFormatter kept in mChartDataFormatter. populateResult then reads that shared formatter
 * to set the count texts, the three chart lines, the X axis labels and the viewport, and the
 * point-touch tooltip reads it too. Views must be bound before getChartData runs, since it touches
 * the progress bar and spinner.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.StatsModel;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.ChartDataFormatter;
import com.daltevel.mmcarsdb.util.DisposableUtil;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class StatsChartViewSection {
    private Context mCtx;
    private LineChartView line_chart;
    private TextView tv_impressions, tv_leads, tv_savedcars;

    private ChartDataFormatter mChartDataFormatter;
    private Spinner spn_filter;
    private LinearLayout ll_legend;
    private ProgressBar pb_loading;

    /**
     * Each color is used both for a chart line and its legend swatch, so the legend matches the
     * lines.
     */
    private final String IMP_COLOR = "#5ec2b1";
    private final String LEADS_COLOR = "#ffba16";
    private final String WISH_LIST_COLOR = "#64B5F6";

    /**
     * Parallel to mFilterArr: the spinner position picks the mode at the same index, e.g. position
     * 1 ("Last month") sends "last_month".
     */
    private final String[] mChartDataMode = {"last_week", "last_month", "all_time"};
    private final String[] mFilterArr = {"Last week", "Last month", "All"};
    /**
     * Legend rows are added in this order, each with the same color constant its chart line uses.
     */
    private final List<Legend> legendList = new ArrayList<Legend>() {{
        add(new Legend("Impressions", IMP_COLOR));
        add(new Legend("Leads", LEADS_COLOR));
        add(new Legend("Wishlists", WISH_LIST_COLOR));
    }};

    /**
     * Matches spinner position 0, so the first load asks for the last week.
     */
    private String chartSelectedMode = mChartDataMode[0];
    private String mSlug;

    public StatsChartViewSection(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * The slug is sent with every stats request; the one-argument constructor leaves it null.
     */
    public StatsChartViewSection(Context ctx, String slug) {
        this.mCtx = ctx;
        this.mSlug = slug;
    }

    @SuppressWarnings("deprecation")
    private Spanned fromHtml(String str) {
        // From API 24 on the flag-taking overload is used, and the single-argument form only on
        // older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str);
    }

    private String getFormattedDay(String day) {
        // Input days are parsed as yyyy-MM-dd, e.g. "2019-05-01".
        DateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = formatFrom.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Last week shows the weekday ("Wed"), other modes show month and day ("May/01"), both in
        // US English.
        String dateFormat = chartSelectedMode.equals(mChartDataMode[0])? "EEE" : "MMM/dd";
        SimpleDateFormat formatTo = new SimpleDateFormat(dateFormat, Locale.US);
        return formatTo.format(date);
    }

    private Line getLine(List<PointValue> data, String color) {
        // Straight segments, thin stroke and visible points so single values can be touched.
        return new Line(data).setColor(Color.parseColor(color)).setCubic(false).setStrokeWidth(1).setPointRadius(5);
    }

    private List<Line> getLines() {
        List<Line> linesData = new ArrayList<>();
        Line impLine = getLine(mChartDataFormatter.impressionEntries, IMP_COLOR);
        Line wishListLine = getLine(mChartDataFormatter.wishListEntries, WISH_LIST_COLOR);
        Line leadsLine = getLine(mChartDataFormatter.leadEntries, LEADS_COLOR);

        // Line order sets the lineIndex the touch listener receives: 0 impressions, 1 wishlists, 2
        // leads.
        linesData.add(impLine);
        linesData.add(wishListLine);
        linesData.add(leadsLine);

        return linesData;
    }

    private Axis getXAxis() {
        List<AxisValue> axisXValue = new ArrayList<>();
        // Label every day for last week, otherwise only first, middle and last; a single date gets one label
        if (mChartDataFormatter.dateList.size() > 1) {
            if (chartSelectedMode.equals(mChartDataMode[0])) { // Last week: set all items
                int i = 0;
                for (String day : mChartDataFormatter.dateList) {
                    String newDay = getFormattedDay(mChartDataFormatter.dateList.get(i));
                    axisXValue.add(new AxisValue(i, newDay.toCharArray())); // WED
                    i++;
                }
            } else if (chartSelectedMode.equals(mChartDataMode[1])) { // Last month: keep just 3 items
                // Integer division already truncates, so for 31 dates midIndex is 15 and lastIndex
                // 30.
                int midIndex = Math.round((mChartDataFormatter.dateList.size() / 2));
                int lastIndex = mChartDataFormatter.dateList.size() - 1;
                // set first, middle and last dates
                axisXValue.add(new AxisValue(0, getFormattedDay(mChartDataFormatter.dateList.get(0)).toCharArray())); // MAY/01
                axisXValue.add(new AxisValue(midIndex, getFormattedDay(mChartDataFormatter.dateList.get(midIndex)).toCharArray())); // MAY/15
                axisXValue.add(new AxisValue(lastIndex, getFormattedDay(mChartDataFormatter.dateList.get(lastIndex)).toCharArray())); // MAY/31 || SEP/30
            } else { // All time: keep just 3 items, dates unformatted
                // All-time labels keep the raw date strings instead of passing them through
                // getFormattedDay.
                int midIndex = Math.round((mChartDataFormatter.dateList.size() / 2));
                int lastIndex = mChartDataFormatter.dateList.size() - 1;
                // set first, middle and last dates
                axisXValue.add(new AxisValue(0, mChartDataFormatter.dateList.get(0).toCharArray()));
                axisXValue.add(new AxisValue(midIndex, mChartDataFormatter.dateList.get(midIndex).toCharArray()));
                axisXValue.add(new AxisValue(lastIndex, mChartDataFormatter.dateList.get(lastIndex).toCharArray()));
            }
        } else { // Keep 1 item only
            String item = mChartDataFormatter.dateList.get(0);
            // A single all-time date stays raw, any other mode formats it.
            item = chartSelectedMode.equals(mChartDataMode[2])? item : getFormattedDay(item);
            axisXValue.add(new AxisValue(0, item.toCharArray()));
        }
        return new Axis(axisXValue).setHasLines(true);
    }

    private void initFilterSlider() {
        // Spinner entries follow mFilterArr, so positions line up with mChartDataMode.
        ArrayAdapter<String> aa = new ArrayAdapter<>(mCtx, R.layout.spinner_item_layout, R.id.spinner_text, mFilterArr);
        spn_filter.setAdapter(aa);
    }

    private void initLegend() {
        // we add just one time
        if (ll_legend.getChildCount() <= 0) {
            for (Legend legend : legendList) {
                View layout = LayoutInflater.from(mCtx).inflate(R.layout.layout_legend_item, null);
                layout.findViewById(R.id.tv_color).setBackgroundColor(Color.parseColor(legend.color));
                ((TextView) layout.findViewById(R.id.tv_label)).setText(legend.label);

                ll_legend.addView(layout);
            }
        }
    }

    private void initLineChart() {
        // All lines
        List<Line> linesData = getLines();
        // Chart data
        LineChartData lineChartData = new LineChartData();
        lineChartData.setLines(linesData);
        // Y Axis, used on left and right
        Axis yAxis = new Axis().setHasLines(true);
        // Set axes
        lineChartData.setAxisXBottom(getXAxis());
        lineChartData.setAxisYLeft(yAxis);
        lineChartData.setAxisYRight(yAxis);
        // Init line chart view
        line_chart.setLineChartData(lineChartData);

        // setting up
        setUpChartSetting();

        // on line point value select listener
        line_chart.setOnValueTouchListener(mOnLinePointSelectListener);
    }

    /**
     * Counts first, then chart, then legend; all read the formatter set just before this call.
     */
    private void populateResult() {
        setCountData();
        initLineChart();
        initLegend();
    }

    private void setCountData() {
        // Each count is shown bold after its label via the HTML helper.
        tv_impressions.setText(fromHtml("Impressions: <b>" + mChartDataFormatter.impressions + "</b>"));
        tv_leads.setText(fromHtml("Leads: <b>" + mChartDataFormatter.leads + "</b>"));
        tv_savedcars.setText(fromHtml("Wishlists: <b>" + mChartDataFormatter.savedCars + "</b>"));
    }

    private void setUpChartSetting() {
        // Zoom is off, so the viewport set below is the one the user sees.
        line_chart.setZoomEnabled(false);
        final Viewport v = new Viewport(line_chart.getMaximumViewport());
        // The Y range starts at zero and gets 5 units of headroom above the highest value.
        v.bottom = 0f;
        v.top = v.top + 5;
        // With one date the X range is widened to 6 so the lone point is not stretched across the
        // whole chart.
        v.right = mChartDataFormatter.dateList.size() == 1 ? 6 : v.right;
        // Setting both maximum and current viewport shows the full adjusted range.
        line_chart.setMaximumViewport(v);
        line_chart.setCurrentViewport(v);
    }

    private void setUpListener() {
        SpinnerInteractionListener spinnerInteractionListener = new SpinnerInteractionListener();

        // One object serves both roles so a touch can mark the next selection as user-made.
        spn_filter.setOnTouchListener(spinnerInteractionListener);
        spn_filter.setOnItemSelectedListener(spinnerInteractionListener);
    }

    /**
     * Called once from getView and again on each user filter change; each call creates its own
     * composite.
     */
    public void getChartData() {
        pb_loading.setVisibility(View.VISIBLE);

        // The mode is read here, before the request, so labels and the request use the same mode.
        chartSelectedMode = mChartDataMode[spn_filter.getSelectedItemPosition()];
        CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        new MMCarsDBService.Implementation();

        disposable.add(MMCarsDBService.Implementation.getAuthorized(mCtx)
                .getStatsData(String.valueOf(mSlug), chartSelectedMode)
                .subscribeWith(new DisposableObserver<StatsModel>() {
                    @Override
                    public void onNext(StatsModel statsModel) {
                        // Replacing the formatter is what populateResult and the tooltip read from
                        // then on.
                        mChartDataFormatter = new ChartDataFormatter(statsModel);
                        populateResult();
                        pb_loading.setVisibility(View.GONE);
                        // The composite is handed back once a result arrives, so each load holds
                        // it only for its own request.
                        DisposableUtil.destroyDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the spinner is hidden and the chart keeps whatever it last
                        // showed.
                        pb_loading.setVisibility(View.GONE);
                        DisposableUtil.destroyDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Widgets are bound before getChartData, which needs pb_loading and spn_filter, and listeners
     * come last.
     */
    public View getView() {
        // Section view
        View view = LayoutInflater.from(mCtx).inflate(R.layout.section_stats_chart, null);
        // init views
        line_chart = (LineChartView) view.findViewById(R.id.chart);
        spn_filter = (Spinner) view.findViewById(R.id.spn_filter);
        ll_legend = (LinearLayout) view.findViewById(R.id.ll_legend);
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        tv_impressions = (TextView) view.findViewById(R.id.tv_impressions);
        tv_savedcars = (TextView) view.findViewById(R.id.tv_savedcars);
        tv_leads = (TextView) view.findViewById(R.id.tv_leads);

        // Init filter slider
        initFilterSlider();
        // Load chart data
        getChartData();
        // Set up user interaction listeners
        setUpListener();
        return view;
    }

    // Models
    public class Legend {
        public String label;
        public String color;

        public Legend(String label, String color) {
            this.label = label;
            this.color = color;
        }
    }

    // Single tooltip for all point values when touched.
    private Toast mChartTooltip;

    /**
     * pointIndex indexes dateList and all three entry lists together, so they must stay the same
     * length and order.
     */
    private LineChartOnValueSelectListener mOnLinePointSelectListener = new LineChartOnValueSelectListener() {
        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {

            // Cancelling the previous toast keeps only one tooltip on screen at a time.
            if (mChartTooltip != null) {
                mChartTooltip.cancel();
            }

            // Values are printed with no decimals, e.g. 12.0 shows as "12".
            String msg = String.format(Locale.US,
                    "Date: %s \nImpressions: %.0f \nLeads: %.0f \nWishlists: %.0f ",
                    mChartDataFormatter.dateList.get(pointIndex),
                    mChartDataFormatter.impressionEntries.get(pointIndex).getY(),
                    mChartDataFormatter.leadEntries.get(pointIndex).getY(),
                    mChartDataFormatter.wishListEntries.get(pointIndex).getY());

            mChartTooltip = Toast.makeText(mCtx, msg, Toast.LENGTH_LONG);
            mChartTooltip.show();
        }

        @Override
        public void onValueDeselected() {
        }
    };

    public class SpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        /**
         * Set only by a touch, so selections made by setAdapter or code do not trigger a reload.
         */
        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userSelect = true;
            // Returning false lets the spinner still handle the touch and open its list.
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // After a user-driven reload the flag is cleared so the next programmatic selection is
            // ignored.
            if (userSelect) {
                getChartData();
                userSelect = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}

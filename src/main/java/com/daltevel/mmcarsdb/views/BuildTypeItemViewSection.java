/*
 * Inflates a section with two tabs and two pagers, one paging through build-type items and the
 * other through manufacturers. getView inflates the layout and gives each pager a
 * BuildTypePagerAdapter built with mColumn. It then hides the manufacturer pager, binds the circle
 * indicator to the build-type pager and wires the tabs. Tapping a tab swaps which pager is
 * visible, moves the highlight and rebinds the indicator. Tapping an item turns its tag into a
 * one-entry search filter and starts AlgoliaSearch with it.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.BuildTypePagerAdapter;
import com.daltevel.mmcarsdb.custom.views.WrapContentViewPager;
import com.daltevel.mmcarsdb.models.BuildTypeItemList;
import com.daltevel.mmcarsdb.ui.AlgoliaSearch;

import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class BuildTypeItemViewSection {
    private Context mCtx;

    private List<BuildTypeItemList> mBuildTypeItemList;
    private List<BuildTypeItemList> mManuItemList;

    private TextView tv_title;
    private TextView tv_build_type;
    private TextView tv_manu;

    private View mItemViewSection;

    private WrapContentViewPager build_item_pager,manu_item_pager;

    private CircleIndicator circleIndicator;

    /**
     * Reassigned in populateData, so it ends up holding the manufacturer adapter; the build-type
     * adapter is referenced only by its pager.
     */
    private BuildTypePagerAdapter mAdapter;

    private int mColumn = DEFAULT_COLUMN;
    /**
     * No method here assigns it, so the search always receives an empty keyword.
     */
    private String keyword = "";
    /**
     * Rebuilt on each item tap and read straight after by startAlgoliaSearchActivity.
     */
    private HashMap<Object, Object> params;

    private LayoutInflater mLayoutInflater;

    /**
     * Two columns are passed to both pager adapters unless setColumn changes it.
     */
    private static final int DEFAULT_COLUMN = 2;

    public BuildTypeItemViewSection(Context context, List<BuildTypeItemList> buildTypeList, List<BuildTypeItemList> manuTypeList) {
        mCtx = context;
        mLayoutInflater = LayoutInflater.from(mCtx);
        mBuildTypeItemList = buildTypeList;
        mManuItemList = manuTypeList;
    }

    private void initItemViewSectionLayout() {
        mItemViewSection = mLayoutInflater.inflate(R.layout.build_type_item_view_section, null);
        tv_title = mItemViewSection.findViewById(R.id.tv_title);
        tv_build_type = mItemViewSection.findViewById(R.id.tv_build_type);
        tv_manu = mItemViewSection.findViewById(R.id.tv_manu);
        build_item_pager = mItemViewSection.findViewById(R.id.build_item_pager);
        manu_item_pager = mItemViewSection.findViewById(R.id.manu_item_pager);
        circleIndicator = mItemViewSection.findViewById(R.id.circle_indicator);
    }

    private void populateData() {
        // The adapters take mColumn here, so setColumn must be called before getView to have
        // effect. The click listener fields are set at construction, so they are not null here
        // even though they are declared below.
        mAdapter = new BuildTypePagerAdapter(mCtx,mBuildTypeItemList, mColumn,mOnBuiltTypeClickListener);
        build_item_pager.setAdapter(mAdapter);

        mAdapter = new BuildTypePagerAdapter(mCtx,mManuItemList, mColumn,mOnManufactureClickListener);
        manu_item_pager.setAdapter(mAdapter);
        // The build-type tab is the starting state: the manufacturer pager is hidden and the
        // indicator follows the build-type pager.
        manu_item_pager.setVisibility(View.GONE);

        circleIndicator.setViewPager(build_item_pager);
    }

    private View.OnClickListener mOnBuiltTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Item views carry their name in the tag; for example, a tag of Sedan gives the key
            // build_type.name: mapped to "Sedan" with the quotes included.
            prepareQueryParams("build_type.name:",view.getTag().toString());
            startAlgoliaSearchActivity();
        }
    };

    private View.OnClickListener mOnManufactureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prepareQueryParams("manufacturer.name:",view.getTag().toString());
            startAlgoliaSearchActivity();
        }
    };

    private void prepareQueryParams(String key,String value) {
        params = new HashMap<>();
        // The map holds only this one entry, with the value wrapped in literal double quotes.
        params.put(key,"\""+value+"\"");
    }

    private void setUpListener() {
        tv_build_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_build_type.setBackgroundResource(R.drawable.button_default_green);
                // A resource id of 0 removes the other tab's highlight. Rebinding the indicator
                // makes its dots follow the pager that is now visible.
                tv_manu.setBackgroundResource(0);
                tv_build_type.setTextColor(mCtx.getResources().getColor(R.color.white));
                tv_manu.setTextColor(mCtx.getResources().getColor(R.color.buildtype_text));
                build_item_pager.setVisibility(View.VISIBLE);
                manu_item_pager.setVisibility(View.GONE);
                circleIndicator.setViewPager(build_item_pager);
            }
        });
        tv_manu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_manu.setBackgroundResource(R.drawable.button_default_green);
                tv_build_type.setBackgroundResource(0);
                tv_build_type.setTextColor(mCtx.getResources().getColor(R.color.buildtype_text));
                tv_manu.setTextColor(mCtx.getResources().getColor(R.color.white));
                build_item_pager.setVisibility(View.GONE);
                manu_item_pager.setVisibility(View.VISIBLE);
                circleIndicator.setViewPager(manu_item_pager);
            }
        });
    }

    private void startAlgoliaSearchActivity() {
        Intent intent = new Intent(mCtx,AlgoliaSearch.class);
        // The HashMap goes in as a Serializable extra under "data", alongside the keyword string.
        intent.putExtra("data",params);
        intent.putExtra("keywords",keyword);
        mCtx.startActivity(intent);
    }

    public View getView() {
        initItemViewSectionLayout();
        populateData();
        setUpListener();
        return mItemViewSection;
    }

    /**
     * @param column Number of the item sections per row
     */
    public void setColumn(int column) {
        // Zero or negative values fall back to 1.
        this.mColumn = column > 0 ? column: 1;
    }
}

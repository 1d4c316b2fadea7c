/*
 * Shows a filterable list of SpinnerItem choices passed in as a SearchableSelect under "data", and
 * returns the chosen one as a SearchableItem with RESULT_OK. onCreate runs a fixed sequence: bind
 * the views, read the intent, set the title, build the side index, attach the adapter, then
 * register the listeners. Typing filters the adapter, and while text is present it hides the side
 * index and shows the clear icon. Touching the side index scrolls to the first item for that
 * letter and shows the letter in a large overlay.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.ListingRecyclerAdapter;
import com.daltevel.mmcarsdb.adapter.SearchableRecyclerAdapter;
import com.daltevel.mmcarsdb.adapter.SpinnerItem;
import com.daltevel.mmcarsdb.data.SearchableItem;
import com.daltevel.mmcarsdb.models.SearchableSelect;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchableSelectActivity extends MMCDBBaseActivity {
    private SearchableSelect mSearchableSelect;
    private List<SpinnerItem> mItems;
    private SearchableRecyclerAdapter mAdapter;
    @BindView(R.id.listing_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.et_keywords)
    EditText ed_keywords;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.ll_side_index)
    LinearLayout ll_side_index;
    @BindView(R.id.ll_side_index_container)
    LinearLayout ll_side_index_container;
    @BindView(R.id.tv_large_display)
    TextView tv_large_display;
    private Map<String, Integer> mMapIndex;
    private List<String> mIndexList;
    private LinearLayoutManager mLayoutManager;
    private int mIndexItemHeight;
    private int mSidebarPaddingTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable_select);
        ButterKnife.bind(this);
        // Must come right after bind and before the other steps: populateIntentData writes the
        // hint into ed_keywords, and every later step reads mSearchableSelect or mItems.
        getIntentData();
        setUpActionBar();
        setUpSideBarIndex();
        setUpRecyclerView();
        // Runs last because the text watcher calls mAdapter, which exists only after
        // setUpRecyclerView.
        setUpListener();
    }

    private void setUpSideBarIndex() {
        // When the bar is off, mMapIndex and mIndexList stay null, so onSelect and scrollTo only
        // work with the bar shown.
        if (mSearchableSelect.isSideIndexBarShow()) {
            getIndexList();
            displayIndex();
        } else {
            ll_side_index_container.setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mSearchableSelect = (SearchableSelect) intent.getSerializableExtra("data");
        prepareIntentData();
        populateIntentData();
    }

    private void populateIntentData() {
        ed_keywords.setHint(mSearchableSelect.getPlaceholder());
    }

    private void prepareIntentData() {
        // mItems keeps the unfiltered list, and getSelectedItem looks up original indexes in it.
        mItems = mSearchableSelect.getItems();
    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SearchableRecyclerAdapter(mItems);
        recyclerView.setAdapter(mAdapter);
        // The position counts rows in the adapter's current list, which may be filtered, not rows
        // in mItems.
        mAdapter.setOnItemClickListener(new ListingRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                finishActivityWithResult(position);
            }
        });
    }

    private void setUpListener() {
        ed_keywords.addTextChangedListener(mTextChangeListener);
        ll_side_index_container.setOnTouchListener(mIndexOnTouchListener);
        img_clear.setOnClickListener(mImgClearClickListener);
    }

    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mAdapter.getFilter().filter(s);
            // Both toggles take the text length: one character hides the side index and shows the
            // clear icon, and an empty field reverses both.
            toggleSideBar(s == null ? 0 : s.length());
            toggleClearImage(s != null ? s.length() : 0);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnClickListener mImgClearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setText fires onTextChanged, which already refilters and hides the icon; the
            // explicit toggle repeats that.
            ed_keywords.setText("");
            toggleClearImage(0);
        }
    };

    private void toggleSideBar(int length) {
        // The bar is shown again on an empty query only if the SearchableSelect enables it.
        if (length > 0) {
            ll_side_index_container.setVisibility(View.GONE);
        } else if (mSearchableSelect.isSideIndexBarShow()) {
            ll_side_index_container.setVisibility(View.VISIBLE);
        }
    }

    private void toggleClearImage(int length) {
        if (length > 0) {
            img_clear.setVisibility(View.VISIBLE);
        } else {
            img_clear.setVisibility(View.GONE);
        }
    }

    private View.OnTouchListener mIndexOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN and MOVE both jump to the letter under the finger, so dragging along the bar
            // scrolls continuously. Returning true keeps the rest of the gesture coming here, and
            // UP hides the overlay.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onSelect(event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    onSelect(event.getY());
                    return true;
                case MotionEvent.ACTION_UP:
                    hideLargeText();
                    return true;
            }
            return false;
        }
    };

    private void onSelect(float y) {
        // Row height and top padding are measured on the first touch, after layout has given the
        // rows a size. Every row is taken to be as tall as the first.
        if (mIndexItemHeight <= 0) {
            mIndexItemHeight = ll_side_index.getChildAt(0).getHeight();
            mSidebarPaddingTop = ll_side_index.getPaddingTop();
        }

        // Example: with padding 8 and row height 20, a touch at y=53 gives (53-8)/20 = 2.25, which
        // truncates to row 2, the third key in sorted order.
        int position = (int) ((y - mSidebarPaddingTop) / mIndexItemHeight);

        // Touches past the last row are ignored. A touch just above the padding gives a small
        // negative fraction, which truncates to 0 and still selects the first row.
        if (position < 0 || position >= mMapIndex.size()) return;

        scrollTo(position);
    }

    private void scrollTo(int position) {
        // The row maps to a letter through the sorted mIndexList, and mMapIndex turns that letter
        // into the first list position that starts with it.
        int scrollTo = mMapIndex.get(mIndexList.get(position));
        mLayoutManager.scrollToPositionWithOffset(scrollTo, 0);
        showLargeText(mIndexList.get(position));
    }

    private void getIndexList() {
        mMapIndex = new HashMap<>();

        int size = mItems.size();
        for (int i = 0; i < size; i++) {
            // Keys are the upper-cased first character, and the first occurrence wins; all
            // non-letters share "#". Example: "audi", "BMW", "Alfa", "3 Series" give A→0, B→1,
            // #→3.
            String index = mItems.get(i).getString().substring(0, 1);
            Character first = index.toCharArray()[0];

            if (mMapIndex.get(index.toUpperCase()) == null) {
                if (Character.isLetter(first)) {
                    mMapIndex.put(index.toUpperCase(), i);
                } else {
                    if (mMapIndex.get("#") == null) {
                        mMapIndex.put("#", i);
                    }
                }
            }
        }
    }

    private void displayIndex() {
        // A string sort puts "#" before the letters, so the rows on the bar line up with
        // mIndexList, which onSelect relies on to turn a row number into a letter.
        mIndexList = new ArrayList<>(mMapIndex.keySet());
        Collections.sort(mIndexList);
        for (String index : mIndexList) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.side_index_item, null);
            textView.setText(index);
            ll_side_index.addView(textView);
        }
    }

    private void showLargeText(String text) {
        tv_large_display.setText(text);
        tv_large_display.setVisibility(View.VISIBLE);
    }

    private void hideLargeText() {
        tv_large_display.setVisibility(View.GONE);
    }

    public void finishActivityWithResult(int position) {
        hideKeyBoard();
        Intent intent = new Intent();
        intent.putExtra("data", getSelectedItem(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public SearchableItem getSelectedItem(int position) {
        // Returns the display string together with the item's index in the unfiltered mItems, so
        // callers get the original position even after filtering. If equal items are present,
        // indexOf gives the first one's index.
        SearchableItem item = new SearchableItem(mAdapter.getItem(position).getString(), mItems.indexOf(mAdapter.getItem(position)));
        return item;
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed_keywords.getWindowToken(), 0);
    }

    protected void setUpActionBar() {
        Utils.setupActionBar(getSupportActionBar(), mSearchableSelect.getTitle());
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

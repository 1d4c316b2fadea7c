package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;

/**
 * Advanced search: the filter screen on its own, without its header. Its search button opens the
 * results and closes this screen.
 */
public class SearchActivity extends MMCDBBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.fragment_filter_search);
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container_layout, Search.newInstance(false, null, ""), null).commit();
    }
}

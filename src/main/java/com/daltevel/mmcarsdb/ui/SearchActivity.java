// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui;

import androidx.appcompat.widget.Toolbar;

public class SearchActivity extends MMCDBBaseActivity {
    Toolbar mToolbar;
}

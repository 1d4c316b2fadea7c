// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.activities;

import com.daltevel.mmcarsdb.ui.MMCDBBaseActivity;

public class CustomAlbumSelectActivity extends MMCDBBaseActivity {
}

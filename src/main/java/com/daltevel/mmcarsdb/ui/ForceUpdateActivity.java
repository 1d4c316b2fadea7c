/*
 * Full screen that asks the user to update the app. One button opens the app's store listing, and
 * the other opens a web page for downloading it directly. onCreate sets the layout, binds the
 * toolbar and the button handlers to it, and then installs the toolbar as the action bar.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.Utils;

public class ForceUpdateActivity extends MMCDBBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick(R.id.btn_play_store)
    public void openPlayStore() {
        // Opens the store listing only if Utils.checkPlayServices returns true. Otherwise a toast
        // tells the user to use the direct download button instead.
        if(Utils.checkPlayServices(this)) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.daltevel.mmcarsdb")));
        }else{
            Toast.makeText(this,"No play service.Please direct download.",Toast.LENGTH_LONG).show();
        }
    }


    @OnClick(R.id.btn_direct_download)
    public void directDownload() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.appvendor.example/pages/android-app/")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        // Must run after setContentView, because binding looks up the toolbar and buttons in that
        // layout.
        ButterKnife.bind(this);
        setUpActionbar();
    }

    // Back navigation is disabled so the user cannot skip the required update.
    @Override
    public void onBackPressed() {

    }

    public void setUpActionbar() {
        setSupportActionBar(toolbar);
        // The action bar exists here because setSupportActionBar was just given the bound toolbar.
        getSupportActionBar().setTitle(getResources().getString(R.string.activity_force_update));
    }
}

/*
 * Hosts the logged-out home screen, where a bottom navigation bar swaps one of four fragments into
 * main_container. onCreate inflates the layout, binds views and installs the navigation listener,
 * then selects the search tab; that selection fires the listener and loads the first fragment. A
 * recreated instance instead finishes itself and restarts from its own intent. The back key pops
 * the fragment back stack when it has entries, and otherwise needs a second press within two
 * seconds to leave.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ui.kotlin.NewsListFragment;
import com.daltevel.mmcarsdb.util.InappmessagingListener;

public class PublicHomeActivity extends MMCDBBaseActivity {

	@BindView(R.id.navigationView)
	BottomNavigationView  navigationView;
	@BindView(R.id.toolbar)
	Toolbar               toolbar;
	/**
	 * Epoch millis of the last back press. It is static, so all instances share it. It starts at
	 * 0, which makes the very first press fail the two-second check.
	 */
	private static long   back_pressed;

	protected int getDefaultNavItem() {
		return 0;
	}

	protected boolean isUserLoggedIn() {
		return false;
	}

	BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
		@Override
		public boolean onNavigationItemSelected(@NonNull MenuItem item) {
			Fragment fragment = null;
			switch (item.getItemId()) {
				case R.id.navigation_search:
					fragment = HomeFragment.newInstance();
					break;
				case R.id.navigation_news:
					fragment = new NewsListFragment();
					break;
				case R.id.navigation_sell:
					fragment = SellOptionsFragment.newInstance(true);
					break;
				case R.id.navigation_more:
					fragment = MoreOptionFragment.newInstance();
					break;
			}
			// Replaces rather than adds, and skips the back stack, so back presses after switching
			// tabs fall through to the double-press exit.
			getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
			return true;
		}
	};

	//InAppMessaging click listening

	private void clickOnInAppMessaging() {
		InappmessagingListener inappmessagingListener = new InappmessagingListener(PublicHomeActivity.this);
		FirebaseInAppMessaging.getInstance().addClickListener(inappmessagingListener);
	}

	private  void setUpView(){
		NavHostFragment navHostFragment  = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.frag_container);
	}

	public void enableDoubleBackToExit() {
		// Example: a press at 10,000 ms, then one at 11,500 ms gives 12,000 > 11,500, so the
		// activity closes. A second press at 12,500 ms only shows the toast again.
		if (back_pressed + 2000L > System.currentTimeMillis()) {
			super.onBackPressed();
		} else {
			Toast.makeText(getBaseContext(), this.getString(R.string.label_press_again_exit), Toast.LENGTH_SHORT).show();
		}
		// Recorded in both branches, so each press restarts the two-second window.
		back_pressed = System.currentTimeMillis();
	}

	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			enableDoubleBackToExit();
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			setContentView(R.layout.fragment_base_new);
			ButterKnife.bind(this);
			setUpToolBar();
			navigationView.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
		} else {
			// Restarting through the same intent rebuilds the screen from scratch. The bound
			// fields stay null in this branch, which is why the tab selection below repeats the
			// null check.
			finish();
			startActivity(getIntent());
		}
		if (savedInstanceState == null) {
			navigationView.setSelectedItemId(R.id.navigation_search);
		}
		clickOnInAppMessaging();
	}

	public void setUpToolBar() {
		setSupportActionBar(toolbar);
		toolbar.setTitle("Sell Option");
	}
}

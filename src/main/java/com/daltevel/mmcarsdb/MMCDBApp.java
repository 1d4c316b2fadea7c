/*
 * Sets up app-wide services at startup and exposes them through static accessors used for screen
 * and event tracking. onCreate stores the singleton, creates the Google Analytics tracker and
 * Firebase Analytics handle, starts the Facebook SDK, then configures Realm. A stored preference
 * decides whether an older default database is probed first. The static track methods read fields
 * filled by onCreate, so they need it to have run.
 */
package com.daltevel.mmcarsdb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.daltevel.mmcarsdb.cifsearch.Model;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.TypefaceUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import me.myatminsoe.mdetect.MDetect;

public class MMCDBApp
        extends Application
{
	public final static String LOG_TAG = MMCDBApp.class.getSimpleName();
	/**
	 * Set during onCreate; getContext and getInstance return null until then.
	 */
	private static MMCDBApp instance;
	public static Model cif_search_model;
	private static final String GA_PROPERTY_ID = "UA-00000000-0";
	/**
	 * Created by initGA and null until it runs; every tracking method dereferences it without a
	 * check.
	 */
	private static Tracker mTracker = null;
	private static FirebaseAnalytics mFirebaseAnalytics;


	public static Context getContext() {
        return instance;
    }

	
	@Override
	public void onCreate()
	{
		super.onCreate();
		MDetect.INSTANCE.init(this);
		TypefaceUtil.overrideFonts(this.getApplicationContext());
		instance = this;

		initGA(this);
		initFirebaseAnalytic(this);
		initFacebookSdk();
		initRealm();

		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
	}

	protected void initRealm(){
		Realm.init(this);
		// When the sync preference is false, the old default database is handled first; both
		// branches end by making cdb.realm the default configuration.
		if (PrefUtils.getInstance(this).isRealmSync()) {
			configureRealm();
		} else {
			deleteOldRealm();
		}
	}

    protected void deleteOldRealm(){
        // Delete old realm
        try {
            // Opening the default instance only serves as a probe: if it throws, that unnamed
            // default database is deleted instead.
            Realm.getDefaultInstance().close();
        } catch (Exception ex){
            Realm.deleteRealm(new RealmConfiguration.Builder().build());
        }

        configureRealm();
    }

	protected void configureRealm(){
		// Set the default Realm configuration
		RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
				.name("cdb.realm")
				.schemaVersion(5)
				.deleteRealmIfMigrationNeeded()
				.build();
		// Because of deleteRealmIfMigrationNeeded, a schema mismatch wipes stored data rather than
		// migrating it, so raising schemaVersion clears existing records.
		Realm.setDefaultConfiguration(realmConfiguration);
	}

	protected void initFacebookSdk(){
		FacebookSdk.sdkInitialize(this);
		AppEventsLogger.activateApp(this);
	}

	private void initFirebaseAnalytic(Context context) {
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	public static FirebaseAnalytics getmFirebaseAnalytics() {
		return mFirebaseAnalytics;
	}

	public static synchronized void initGA(Context context){
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
		mTracker = analytics.newTracker(GA_PROPERTY_ID);
	}

	public static Tracker getGaTracker(){
		return mTracker;
	}

    public static MMCDBApp getInstance() {
        return instance;
    }
    
    public static void track(Activity context, String pageName){
    	// Advertising ID collection is re-enabled on every hit, and the same page name goes to
    	// both Google Analytics and Firebase as the current screen.
    	getGaTracker().enableAdvertisingIdCollection(true);
    	getGaTracker().setScreenName(pageName);
		getGaTracker().send(new HitBuilders.AppViewBuilder().build());
		getmFirebaseAnalytics().setCurrentScreen(context, pageName, null);
    }

	public static void track(Activity context, String pageName, String referral){
		getGaTracker().enableAdvertisingIdCollection(true);
		getGaTracker().setScreenName(pageName);
		// The referrer is set on the shared tracker, so it stays set for later hits from that
		// tracker.
		getGaTracker().setReferrer(referral);
		getGaTracker().send(new HitBuilders.AppViewBuilder().build());
		getmFirebaseAnalytics().setCurrentScreen(context, pageName, null);
	}
    
    public static void track_event(String action, String button, String label){
		getGaTracker().enableAdvertisingIdCollection(true);
		// Google Analytics gets action as the category and button as the action, with a fixed
		// value of 0.
		getGaTracker().send(new HitBuilders.EventBuilder()
			    .setCategory(action)
			    .setAction(button)
			    .setLabel(label)
			    .setValue(0L)
			    .build());


		// Firebase uses action as the event name, with one parameter keyed by label whose value is
		// button.
		Bundle params = new Bundle();
		params.putString(label, button);
		getmFirebaseAnalytics().logEvent(action, params);
	}
    
    public static void track_event(String action, String button){
    	// Passes no label, so both the Google Analytics hit and the Firebase parameter are built
    	// with a null label.
    	track_event(action, button, null);
    }
}

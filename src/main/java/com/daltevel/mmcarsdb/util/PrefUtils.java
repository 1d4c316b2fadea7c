/*
 * Persists the app's user session, settings and sync flags in the default SharedPreferences, with
 * one key per setter and getter pair. A single shared instance, created lazily by getInstance,
 * holds one Editor that every setter reuses. Each setter calls commit() in the same statement, so
 * each write reaches storage synchronously and no edits stay pending between calls. Getters fall
 * back to fixed defaults when a key was never written. In-progress service slugs are kept as one
 * comma-joined string, and resetUserInformation clears the login-related keys in a single commit.
 */
package com.daltevel.mmcarsdb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class PrefUtils {
    private static PrefUtils pref;
    final Gson mGson;
    protected Context mContext;

    // Preferences
    protected SharedPreferences mSharedPreferences;
    /**
     * Obtained once in the constructor and reused by every setter. Each setter adds its change and
     * commits in one statement, so a later commit does not carry edits left over from an earlier
     * call.
     */
    protected SharedPreferences.Editor mEditor;

    // Constants
    private static final String PREF_FIRST_TIME_CHECK = "pref_first_time_check",
            IS_LOGGED_IN = "is_member_flag",
            EMAIL = "email",
            AUTH = "auth",
            USER = "username",
            LANG = "lang",
            PROFILE_IMAGE = "profile_image",
            ID = "id",
            SLUG_ARRAY = "slug_array",
            DB_SYNC = "sync_db",
            NEWS_DETAIL = "news_detail",
            DATA = "data_loaded",
            FEATURED_PRICE = "featured_price",
            TOPSPOT_PRICE = "topspot_price",
            FEATURED = "featured_name",
            TOPSPOT = "topspot_name",
            REPORT_SYNC = "report_sync",
            USER_ATTRIB = "user_attrib",
            NOTI_TOKEN = "noti_token",
            PERMISSION_CHECK = "permission_check",
            USER_DISPLAY_NAME = "user_display_name",
            PERMISSION_REQUEST = "time_stamp",
            REALM_SYNC = "realm_sync",
            TWILLIO_CALLED_BY = "twillio_called_by";

    private final static String API_BUMP_PRICE_AND_OTHER_INFO = "API_BUMP_AND_OTHER";
    /**
     * synchronized so two threads calling at once cannot each build an instance. Only the first
     * caller's Context is used to open preferences; the Context passed on later calls is ignored.
     */
    public static synchronized PrefUtils getInstance(Context context){
        if(pref == null){
            pref = new PrefUtils(context);
        }
        return pref;
    }

    /**
     * Also public, so callers can build extra instances. These share the default preferences file,
     * but each gets its own Editor from edit().
     */
    public PrefUtils(Context context) {
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.mEditor = mSharedPreferences.edit();
        this.mContext = context;
        this.mGson = new Gson();
    }



    /**
     * A fresh install has no stored key, so this reports true until setNoLongerFirstTime runs.
     * resetUserInformation leaves this key in place.
     */
    public boolean isFirstTime() {

        // retrieve boolean from SharedPreferences, true for default
        return this.mSharedPreferences.getBoolean(PREF_FIRST_TIME_CHECK, true);
    }

    public void setNoLongerFirstTime() {

        // save a false flag for the key
        this.mEditor.putBoolean(PREF_FIRST_TIME_CHECK, false).commit();
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        this.mEditor.putBoolean(IS_LOGGED_IN, isLoggedIn).commit();
    }

    public boolean isLoggedIn() {
        return this.mSharedPreferences.getBoolean(IS_LOGGED_IN, false);
    }

    public void setDate() {
        // The literal "time_stamp" is the same string as the PERMISSION_REQUEST constant, so both
        // names refer to one stored value, held as milliseconds since the epoch.
        this.mEditor.putLong("time_stamp", System.currentTimeMillis()).commit();
    }

    public long getDate() {
        // Returns 0 when setDate has never run, which compares as older than any real timestamp.
        return this.mSharedPreferences.getLong("time_stamp", 0);
    }

    // Email
    public void saveEmail(String email) {
        this.mEditor.putString(EMAIL, email).commit();
    }

    public String getEmail() {
        return this.mSharedPreferences.getString(EMAIL, null);
    }

    // User Display Name
    public void saveUserDisplayName(String name) {
        this.mEditor.putString(USER_DISPLAY_NAME, name).commit();
    }

    public String getUserDisplayName() {
        return this.mSharedPreferences.getString(USER_DISPLAY_NAME, null);
    }

    // User Auth
    public void saveAuth(String token) {
        this.mEditor.putString(AUTH, token).commit();
    }

    public String getAuth() {
        return this.mSharedPreferences.getString(AUTH, null);
    }

    // Profile Image
    public void saveProfileImage(String image) {
        this.mEditor.putString(PROFILE_IMAGE, image).commit();
    }

    public String getProfileImage() {
        return this.mSharedPreferences.getString(PROFILE_IMAGE, null);
    }

    // ID
    public void saveID(int id) {
        this.mEditor.putInt(ID, id).commit();
    }

    public int getID() {
        // 0 when no id was saved, or after resetUserInformation removed it.
        return this.mSharedPreferences.getInt(ID, 0);
    }

    /**
     * Stored as a String under the literal "noti", which is separate from NOTI_TOKEN;
     * resetUserInformation does not remove it.
     */
    public void saveNotiCount(String id) {
        this.mEditor.putString("noti", id).commit();
    }

    public String getNotiCount() {
        return this.mSharedPreferences.getString("noti",null);
    }

    public void saveProductChange(String date) {
        this.mEditor.putString("product_category_changed_at", date).commit();
    }

    public String getProductChange() {
        // Defaults to "init" rather than null, unlike the other *_changed_at getters, so callers
        // get a marker string for the case where nothing was saved.
        return this.mSharedPreferences.getString("product_category_changed_at","init");
    }

    public void saveBuildTypeChange(String date) {
        this.mEditor.putString("build_type_changed_at", date).commit();
    }

    public String getBuildTypeChange() {
        return this.mSharedPreferences.getString("build_type_changed_at",null);
    }

    public void saveManufacturerChange(String date) {
        this.mEditor.putString("manufacturer_changed_at", date).commit();
    }

    public String getManufacturerChange() {
        return this.mSharedPreferences.getString("manufacturer_changed_at",null);
    }

    public void saveModelChange(String date) {
        this.mEditor.putString("model_changed_at", date).commit();
    }

    public String getModelChange() {
        return this.mSharedPreferences.getString("model_changed_at",null);
    }

    public void saveLocationChange(String date) {
        this.mEditor.putString("location_change_at", date).commit();
    }

    public String getLocationChange() {
        return this.mSharedPreferences.getString("location_change_at",null);
    }

    public void saveFeatuedPrice(String price) {
        this.mEditor.putString(FEATURED_PRICE, price).commit();
    }

    /**
     * Before any save this returns "......" and getFeatuedName returns "Featured". The top-spot
     * pair behaves the same way, with "......" and "Top Spot Ads".
     */
    public String getFeatuedPrice() {
        return this.mSharedPreferences.getString(FEATURED_PRICE, "......");
    }

    public void saveFeatuedName(String name) {
        this.mEditor.putString(FEATURED, name).commit();
    }

    public String getFeatuedName() {
        return this.mSharedPreferences.getString(FEATURED, "Featured");
    }

    public void saveTopspotPrice(String price) {
        this.mEditor.putString(TOPSPOT_PRICE, price).commit();
    }

    public String getTopspotPrice() {
        return this.mSharedPreferences.getString(TOPSPOT_PRICE, "......");
    }

    public void saveTopspotName(String name) {
        this.mEditor.putString(TOPSPOT, name).commit();
    }

    public String getTopspotName() {
        return this.mSharedPreferences.getString(TOPSPOT, "Top Spot Ads");
    }

    public void setCurrentDate(String date){
        this.mEditor.putString("current_date", date).commit();
    }

    public String getCurrentDate(){
        // Returns an empty string, not null, when unset.
        return this.mSharedPreferences.getString("current_date", "");
    }

    public void saveUserLangSetting(String state) {
        this.mEditor.putString(LANG, state).commit();
    }

    public String getUserLangSetting() {
        // Defaults to "mm" when no language was ever saved.
        return this.mSharedPreferences.getString(LANG, "mm");
    }

    /**
     * Reads the whole list, appends and rewrites it, with no duplicate check, so adding "a" twice
     * stores "a,a". Slugs must not contain commas, because reading splits the string on ",".
     */
    public void addToServicesInProgress(String slug) {
        ArrayList<String> slugs = getServicesInProgress();
        slugs.add(slug);
        // Stored as a comma separated list of slugs.
        this.mEditor.putString(SLUG_ARRAY,TextUtils.join(",",slugs)).commit();
    }

    /**
     * An empty stored value yields an empty list. Example: with nothing stored, adding "a" saves
     * "a", which reads back as ["a"].
     */
    public ArrayList<String> getServicesInProgress() {
        ArrayList<String> slugs;
        try {
            String stored = mSharedPreferences.getString(SLUG_ARRAY, "");
            // The isEmpty guard is needed because "".split(",") gives one empty slug rather than
            // none. Arrays.asList is fixed-size, so it is copied into an ArrayList that callers
            // can add to and remove from.
            slugs = TextUtils.isEmpty(stored) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(stored.split(",")));
        } catch (NullPointerException e) {
            slugs = new ArrayList<>();
        }
        return slugs;
    }

    public void reportCompletedService(String slug) {
        ArrayList<String> slugs = getServicesInProgress();
        // Removes only the first match: with "a,a" stored, one call leaves "a". Nothing is written
        // when the slug is absent.
        int itemIndex = slugs.indexOf(slug);
        if(itemIndex > -1) {
            slugs.remove(itemIndex);
            this.mEditor.putString(SLUG_ARRAY,TextUtils.join(",",slugs)).commit();
        }
    }

    public boolean serviceIsCompleted(String slug) {
        // True whenever the slug is absent, including a slug that was never added. It stays false
        // while any duplicate copy remains.
        return getServicesInProgress().indexOf(slug) == -1;
    }

    /**
     * This flag and those written by setReportSync, setDataAsLoaded, setPermissionGranted and
     * setRealmSync are only ever set to true in this class. resetUserInformation does not remove
     * them, so once set they stay set.
     */
    public void setDbSync(){
        this.mEditor.putBoolean(DB_SYNC, true).commit();
    }

    public boolean isDbMigrated(){
        return this.mSharedPreferences.getBoolean(DB_SYNC, false);
    }

    public void setReportSync(){
        this.mEditor.putBoolean(REPORT_SYNC, true).commit();
    }

    public boolean getReportSync(){
        return this.mSharedPreferences.getBoolean(REPORT_SYNC, false);
    }

    public void setDataAsLoaded() {
        this.mEditor.putBoolean(DATA, true).commit();
    }

    public boolean isDataLoaded() {
        return this.mSharedPreferences.getBoolean(DATA, false);
    }

    public void saveUserAttributes(Map<String, Object> attrMap) {
        // The map is stored as the JSON string from Utils.mapToJson, and getUserAttributes parses
        // it back with Utils.jsonToMap.
        this.mEditor.putString(USER_ATTRIB, Utils.mapToJson(attrMap)).commit();
    }

    public Map<String, Object> getUserAttributes() {
        // Hands null to Utils.jsonToMap when nothing was saved, or after resetUserInformation.
        return Utils.jsonToMap(this.mSharedPreferences.getString(USER_ATTRIB, null));
    }

    public void setNotificationToken(String token) {
        this.mEditor.putString(NOTI_TOKEN, token).commit();
    }

    public String getNotificationToken() {
        return this.mSharedPreferences.getString(NOTI_TOKEN, null);
    }


    public String getRole() {
        // Empty string when unset. The literal key "role" is also removed by resetUserInformation.
        return this.mSharedPreferences.getString("role", "");
    }

    public void setRole(String role) {
        this.mEditor.putString("role", role).commit();
    }

    public void putNotiStatus(boolean notiStatus) {
        this.mEditor.putBoolean("noti_status", notiStatus).commit();
    }

    public boolean getNotiStatus() {
        return this.mSharedPreferences.getBoolean("noti_status", false);
    }

    public void setPermissionGranted() {
        this.mEditor.putBoolean(PERMISSION_CHECK, true).commit();
    }

    public boolean isPermissionGranted() {
        return this.mSharedPreferences.getBoolean(PERMISSION_CHECK, false);
    }

    public void setRealmSync() {
        this.mEditor.putBoolean(REALM_SYNC, true).commit();
    }

    public boolean isRealmSync() {
        return this.mSharedPreferences.getBoolean(REALM_SYNC, false);
    }

    public void setStatusAPIBumpPriceAndOtherInfo(boolean status) {
        this.mEditor.putBoolean(API_BUMP_PRICE_AND_OTHER_INFO, status).commit();
    }

    public boolean getStatusAPIBumpPriceAndOtherInfo() {
        return this.mSharedPreferences.getBoolean(API_BUMP_PRICE_AND_OTHER_INFO, false);
    }

    /**
     * All removals go into one commit, so these keys disappear together. Language, first-run, sync
     * flags, prices, "noti", "noti_status" and the service slugs are kept.
     */
    public void resetUserInformation() {
        this.mEditor.remove(IS_LOGGED_IN)
                .remove(EMAIL)
                .remove(AUTH)
                .remove(USER_DISPLAY_NAME)
                .remove(ID)
                .remove(PROFILE_IMAGE)
                .remove(USER_ATTRIB)
                .remove("role")
                .remove(NOTI_TOKEN)
                .commit();
    }
}

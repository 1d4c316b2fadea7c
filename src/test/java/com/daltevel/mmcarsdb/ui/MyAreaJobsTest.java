/*
 * Walks the logged-in and public home shells through one user job per test: saving cars, profile
 * editing, notifications, switching language, and opening outside apps or web pages. Each test
 * reaches a screen through the bottom navigation and the More menu, acts on views, and checks both
 * the UI and rows of the test server's store tables. Activities a click starts are taken from
 * Robolectric's shadow application, so a test can assert where a click led and then build that
 * screen to continue. The private helpers at the end turn colour resources, a heart's tint and
 * store rows into values for these assertions.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.custom.views.InfiniteViewPager;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.gson.JsonObject;


import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** One test per job of "my area", each from the home shell the way a user goes. */
public class MyAreaJobsTest extends MyAreaTestBase {

    @Test
    public void j05_saveACarAndSeeSavedCars() {
        logIn("aung@example.com", "password1");
        ActivityController<LoggedInHomeActivity> shell = Robolectric.buildActivity(LoggedInHomeActivity.class).setup();
        LoggedInHomeActivity home = shell.get();
        waitFor(() -> home.findViewById(R.id.tv_all_used_cars) != null);
        home.findViewById(R.id.tv_all_used_cars).performClick();
        AlgoliaSearch results = startNext(AlgoliaSearch.class).get();
        RecyclerView found = results.findViewById(R.id.listing_recycler);
        // Waits for at least 9 results to arrive. The exact total is not checked.
        waitFor(() -> found.getAdapter().getItemCount() >= 9);

        // The heart on a result row saves the car at once.
        View hilux = rowContaining(found, "Hilux");
        ImageView heart = hilux.findViewById(R.id.savedCarIcon);
        // The heart is white before the click and red right after it, asserted before any wait, so
        // the tint changes on the click itself.
        assertEquals(color(R.color.white), tint(heart));
        hilux.findViewById(R.id.rl_saved).performClick();
        assertEquals(color(R.color.red), tint(heart));
        // User 1 already had one saved car, so the count becomes 2. Index 1 is expected to be the
        // new row, listing id 3, which relies on the store keeping insertion order.
        waitFor(() -> savedCars(1).size() == 2);
        assertEquals(3, savedCars(1).get(1).get("listing_id").getAsInt());

        // Saved cars (from More) lists it with the car saved before; a heart there takes one out.
        BottomNavigationView nav = home.findViewById(R.id.navigationView);
        nav.setSelectedItemId(R.id.navigation_more);
        // Idling after the tab change lets the More menu show before its rows are clicked.
        idle();
        clickMore(home, "My Saved Cars");
        SavedCarsActivity saved = startNext(SavedCarsActivity.class).get();
        assertEquals("My Saved Cars", saved.getTitle().toString());
        RecyclerView list = saved.findViewById(R.id.listing_recycler);
        // settle is given the expected count of 2, the new Hilux and the Fit saved earlier.
        settle(list, 2);
        rowContaining(list, "Hilux");
        View fit = rowContaining(list, "Fit");
        assertEquals(color(R.color.red), tint(fit.findViewById(R.id.savedCarIcon)));
        // Unsaving turns the icon white at once, and the server then drops the row, leaving one
        // saved car.
        fit.findViewById(R.id.rl_saved).performClick();
        assertEquals(color(R.color.white), tint(fit.findViewById(R.id.savedCarIcon)));
        waitFor(() -> savedCars(1).size() == 1);

        // The dashboard's tile opens the same list, now the Hilux alone.
        clickMore(home, "Dashboard");
        home.findViewById(R.id.rl_savedcars).performClick();
        // A new SavedCarsActivity is built from the dashboard tile, so its list loads again from
        // the server with one row.
        RecyclerView again = startNext(SavedCarsActivity.class).get().findViewById(R.id.listing_recycler);
        settle(again, 1);
        rowContaining(again, "Hilux");
    }

    @Test
    public void j14_dashboardProfileEditAndPassword() {
        logIn("aung@example.com", "password1");
        LoggedInHomeActivity home = homeOnMore().get();
        clickMore(home, "Dashboard");
        TextView name = home.findViewById(R.id.tv_name);
        waitFor(() -> "Aung Aung".contentEquals(name.getText()));
        assertEquals("Private Seller", ((TextView) home.findViewById(R.id.tv_seller_type)).getText().toString());
        // The customers' quotes go round and round: the page after the last is the first again.
        InfiniteViewPager quotes = home.findViewById(R.id.vpg_customer_say);
        // Page 3 lies past the last quote, and the first quote's text is expected there. The pager
        // is laid out before its text is checked.
        quotes.setCurrentItem(3, false);
        layOut(quotes);
        assertTrue(shows(quotes, "I sold my car within a week."));

        // The user tile opens the profile, whose edit button opens the edit screen.
        home.findViewById(R.id.rl_user_info).performClick();
        idle();
        // The profile opens inside the same home activity, so its email and phone views are read
        // from home.
        waitFor(() -> "aung@example.com".contentEquals(((TextView) home.findViewById(R.id.tv_email)).getText()));
        assertEquals("09250000001", ((TextView) home.findViewById(R.id.tv_phone)).getText().toString());
        home.findViewById(R.id.img_edit_profile).performClick();
        // The controller is kept so the verified number can later be delivered to this same edit
        // screen through newIntent.
        ActivityController<UpdateProfile> editScreen = startNext(UpdateProfile.class);
        UpdateProfile edit = editScreen.get();
        EditText editName = edit.findViewById(R.id.edt_name);
        assertEquals("Aung Aung", editName.getText().toString());

        ((EditText) edit.findViewById(R.id.edt_current_password)).setText("password1");
        ((EditText) edit.findViewById(R.id.edt_password)).setText("secret77");
        ((EditText) edit.findViewById(R.id.edt_password_confirmation)).setText("secret77");
        edit.findViewById(R.id.btn_change_password).performClick();
        waitFor(() -> "Your password has been changed.".equals(ShadowToast.getTextOfLatestToast()));
        // The change needs the current password, and afterwards the stored user row holds the new
        // one.
        assertEquals("secret77", user("aung@example.com").get("password").getAsString());

        // A new phone number: the code sent to it is checked, and the edit screen (brought back
        // to the front) saves the number.
        edit.findViewById(R.id.btn_change_phone).performClick();
        RequestingVerificationCodeActivity request = startNext(RequestingVerificationCodeActivity.class).get();
        assertEquals("Edit Phone", request.getSupportActionBar().getTitle().toString());
        ((EditText) request.findViewById(R.id.et_phone_number)).setText("09250000099");
        request.findViewById(R.id.btn_get_code).performClick();
        // The code request answers asynchronously, so the test waits until some activity has been
        // started before building it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VerifyingPhoneNumberActivity verify = startNext(VerifyingPhoneNumberActivity.class).get();
        ((EditText) verify.findViewById(R.id.et_code)).setText(server.store().verificationCode("09250000099"));
        // The code typed in is the one the server store recorded for the new number.
        verify.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The intent the verify screen started goes to the existing edit screen through newIntent
        // instead of building a new UpdateProfile. The edit screen's phone text then changes.
        editScreen.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> "09250000099".contentEquals(((TextView) edit.findViewById(R.id.tv_phone)).getText()));
        assertEquals("Your phone number has been updated.", ShadowToast.getTextOfLatestToast());
        assertEquals("09250000099", user("aung@example.com").get("contact_number").getAsString());

        editName.setText("Aung Aung Ko");
        ((EditText) edit.findViewById(R.id.edt_description)).setText("Selling my family car.");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving finishes the edit screen. The finish is awaited before the toast and the stored
        // name and description are checked.
        waitFor(edit::isFinishing);
        assertEquals("Your profile has been updated.", ShadowToast.getTextOfLatestToast());
        assertEquals("Aung Aung Ko", user("aung@example.com").get("name").getAsString());
        assertEquals("Selling my family car.", user("aung@example.com").get("description").getAsString());

    }

    @Test
    public void j24_notificationsReadOneMarkAllAndTheBadge() {
        logIn("aung@example.com", "password1");
        LoggedInHomeActivity home = homeOnMore().get();
        View menuRow = row(home.findViewById(R.id.rv_more), "Notifications");
        TextView badge = menuRow.findViewById(R.id.txt_noti_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows 2 unread out of the 3 notifications the list loads below.
        assertEquals("2", badge.getText().toString());
        menuRow.findViewById(R.id.rl_root).performClick();
        idle();
        RecyclerView list = home.findViewById(R.id.notification_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // Reading the saved-search alert marks it read and opens that search.
        rowContaining(list, "matches your saved search").performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlgoliaSearch.class.getName(), search.getComponent().getClassName());
        // The saved-search notification starts AlgoliaSearch with its filter in the query extra.
        assertEquals("manufacturer.name:\"Toyota\"", search.getStringExtra("query"));
        waitFor(() -> notification(1).get("read").getAsInt() == 1);
        // Only notification 1 is marked read, and notification 2 stays unread until mark-all.
        assertEquals(0, notification(2).get("read").getAsInt());

        shadowOf(home).clickMenuItem(R.id.action_markallread);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Mark all read asks for confirmation first, and the positive button sends it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        int read = color(R.color.read_background);
        // Each try lays the list out again and passes only when every visible row has the read
        // background colour.
        waitFor(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ColorDrawable) list.getChildAt(i).getBackground()).getColor() != read) return false;
            }
            return true;
        });
        assertEquals(1, notification(2).get("read").getAsInt());

        // Going back asks for the unread count again; the More menu then shows no badge.
        shadowOf(home).clickMenuItem(android.R.id.home);
        // The count is kept in PrefUtils as text, so it is compared with the string "0".
        waitFor(() -> "0".equals(PrefUtils.getInstance(home).getNotiCount()));
        BottomNavigationView nav = home.findViewById(R.id.navigationView);
        nav.setSelectedItemId(R.id.navigation_search);
        // Leaving the More tab and selecting it again re-shows the menu, so the badge is read
        // against the new zero count.
        nav.setSelectedItemId(R.id.navigation_more);
        idle();
        View after = row(home.findViewById(R.id.rv_more), "Notifications");
        assertEquals(View.GONE, after.findViewById(R.id.txt_noti_count).getVisibility());
    }

    @Test
    public void j24_secondTapBeforeTheFirstAnswer_bothRowsShowRead() {
        logIn("aung@example.com", "password1");
        LoggedInHomeActivity home = homeOnMore().get();
        clickMore(home, "Notifications");
        RecyclerView list = home.findViewById(R.id.notification_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // Both unread rows are tapped before the answer to the first is handled.
        rowContaining(list, "matches your saved search").performClick();
        rowContaining(list, "Honda Fit you saved").performClick();
        // The second row is clicked right after the first, with no idling in between, so both
        // requests are outstanding. The wait needs both rows to end with the read background.
        waitFor(() -> shownRead(list, "matches your saved search") && shownRead(list, "Honda Fit you saved"));
    }

    @Test
    public void j34_switchLanguage() {
        logIn("aung@example.com", "password1");
        LoggedInHomeActivity home = homeOnMore().get();
        // The configuration starts in English, and each press of the Language row switches to the
        // other language.
        assertEquals("en", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        clickMore(home, "Language");
        // Switching finishes the logged-in home and starts PublicHomeActivity under the new
        // locale.
        assertTrue(home.isFinishing());
        PublicHomeActivity myanmar = startNext(PublicHomeActivity.class).get();
        assertEquals("mm", myanmar.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("mm", PrefUtils.getInstance(myanmar).getUserLangSetting());
        // The app's configuration and saved setting use "mm", while the server's user row stores
        // "my". Each code is checked as it stands.
        waitFor(() -> "my".equals(user("aung@example.com").get("locale").getAsString()));
        // The home's titles and the tabs read in Myanmar ("Featured cars", "More").
        assertTrue(shows(myanmar.findViewById(android.R.id.content), "အထူးပြကားများ"));
        assertTrue(shows(myanmar.findViewById(R.id.navigationView), "နောက်ထပ်"));

        // A screen opened from there reads in Myanmar too ("Dashboard").
        BottomNavigationView nav = myanmar.findViewById(R.id.navigationView);
        nav.setSelectedItemId(R.id.navigation_more);
        idle();
        // More rows are found by their shown labels, so the Myanmar text must be used here.
        clickMore(myanmar, "ဒက်ရှ်ဘုတ်");
        waitFor(() -> myanmar.findViewById(R.id.rl_inventory) != null);
        myanmar.findViewById(R.id.rl_inventory).performClick();
        // The string is read from the inventory screen's own resources, which shows it too runs
        // under the Myanmar configuration.
        assertEquals("ဒက်ရှ်ဘုတ်", startNext(MainInventoryScreen.class).get().getString(R.string.section_dashboard));

        // And back to English, from the restarted home's More menu, its rows in Myanmar.
        nav.setSelectedItemId(R.id.navigation_more);
        idle();
        clickMore(myanmar, "ဘာသာစကား");
        PublicHomeActivity english = startNext(PublicHomeActivity.class).get();
        assertEquals("en", english.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(shows(english.findViewById(android.R.id.content), "Featured cars"));
        assertTrue(shows(english.findViewById(R.id.navigationView), "More"));
        // The server's locale is awaited back at "en" after the switch.
        waitFor(() -> "en".equals(user("aung@example.com").get("locale").getAsString()));
    }

    @Test
    public void j36_followUsAndHelpNeedAVpn() {
        PublicHomeActivity home = publicHomeOnMore();
        clickMore(home, "Follow Us");
        assertEquals("Facebook needs a VPN connection.", ShadowToast.getTextOfLatestToast());
        // Without a VPN connection the click shows a toast and starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With a VPN up, on a phone with a browser but neither Facebook app: the web pages open.
        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        // Robolectric's connectivity shadow registers a connected VPN network, so the VPN check
        // passes on the next click.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        installBrowser();
        clickMore(home, "Follow Us");
        assertEquals("The Facebook app is not installed.", ShadowToast.getTextOfLatestToast());
        // With no app to handle the link, the toast names the missing app and the web page opens
        // in the installed browser.
        assertEquals("https://www.facebook.com/examplepage/", nextStartedUrl());
        clickMore(home, "Help and Support");
        assertEquals("Messenger is not installed.", ShadowToast.getTextOfLatestToast());
        assertEquals("https://www.messenger.com/t/123456789012345", nextStartedUrl());
    }

    @Test
    public void j37_openThePropertyAppOrItsPage() {
        PublicHomeActivity home = publicHomeOnMore();
        installBrowser();
        clickMore(home, "Search Properties");
        // The click's result appears only after the main looper is advanced 250 ms, before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // With only a browser installed, the property site's page opens.
        assertEquals("http://www.property-app.example/mobile-app", nextStartedUrl());

        ComponentName ads = new ComponentName("com.imyanmarhouse.imyanmarhouse", "com.imyanmarhouse.imyanmarhouse.ui.AdsActivity");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(ads);
        IntentFilter deepLink = new IntentFilter(Intent.ACTION_VIEW);
        deepLink.addCategory(Intent.CATEGORY_DEFAULT);
        deepLink.addDataScheme("carsdbapplink");
        // Registers an activity of the property app with a VIEW filter for the carsdbapplink
        // scheme, so the next click resolves the deep link to it.
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(ads, deepLink);
        clickMore(home, "Search Properties");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ads, app.getComponent());
        // This time the app's activity is started directly with the menu deep link instead of the
        // web page.
        assertEquals("carsdbapplink://menu", app.getDataString());
    }

    @Test
    public void j38_inAppMessageClickOpensItsLink() throws Exception {
        Robolectric.buildActivity(PublicHomeActivity.class).setup();
        Field field = FirebaseInAppMessaging.class.getDeclaredField("clickListeners");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<FirebaseInAppMessagingClickListener> listeners = (List<FirebaseInAppMessagingClickListener>) field.get(FirebaseInAppMessaging.getInstance());
        FirebaseInAppMessagingClickListener listener = listeners.get(listeners.size() - 1);
        // The message carries empty campaign metadata, and the assertions follow only the action's
        // URL.
        InAppMessage message = new InAppMessage(new CampaignMetadata());

        // Nothing on the phone opens web links: the click does nothing.
        listener.messageClicked(message, new Action("https://www.carsdb.example/offers"));
        // With no browser installed, the click starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        installBrowser();
        listener.messageClicked(message, new Action("https://www.carsdb.example/offers"));
        assertEquals("https://www.carsdb.example/offers", nextStartedUrl());
    }

    /** Whether the row with this text has the read background. */
    private static boolean shownRead(RecyclerView list, String text) {
        // Throws ClassCastException if the row's background is not a ColorDrawable.
        return ((ColorDrawable) rowContaining(list, text).getBackground()).getColor() == color(R.color.read_background);
    }

    private static int color(int color) {
        // Resolves a colour resource to its ARGB int so it can be compared with drawable and
        // filter colours.
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), color);
    }

    /** The colour the heart is tinted with. */
    private static int tint(ImageView icon) {
        try {
            // getColor is called by reflection on the icon's filter. A failed reflective lookup or
            // call becomes an AssertionError, so the test fails instead of throwing a checked
            // exception.
            return (int) PorterDuffColorFilter.class.getMethod("getColor").invoke(icon.getColorFilter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private List<JsonObject> savedCars(long userId) {
        // Filters saved_cars by owner and keeps the store's order, which the index check in the
        // save test relies on.
        return server.store().table("saved_cars").stream().filter(s -> s.get("user_id").getAsLong() == userId)
                .collect(java.util.stream.Collectors.toList());
    }

    private JsonObject notification(long id) {
        // Like record in MoneyRulesTest, findFirst().get() throws when no notification has this
        // id.
        return server.store().table("notifications").stream().filter(n -> n.get("id").getAsLong() == id).findFirst().get();
    }
}

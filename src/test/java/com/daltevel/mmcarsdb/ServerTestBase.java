package com.daltevel.mmcarsdb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltevel.mmcarsdb.util.LoginUtils;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.google.firebase.FirebaseApp;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import mmcarsdb.server.Server;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Each test runs the app (its CDBApp, manifest and resources) against its own server replacement,
 * started in-process on a free port, with the app's settings pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected Server server;
    private ExecutorService asyncTasks;

    @Before
    public void startServer() throws Exception {
        server = Server.start(0);
        System.setProperty("mmcarsdb.server", server.baseUrl());
        System.setProperty("algolia.host", server.baseUrl());
        // A new process on a device: PrefUtils' shared instance starts over with this app's
        // preferences, and Firebase is started as its init provider would start it.
        Field pref = PrefUtils.class.getDeclaredField("pref");
        pref.setAccessible(true);
        pref.set(null, null);
        // So do the default EventBus (no screen of an earlier test listens) and ButterKnife's click
        // debounce (switched on again by a message on the main looper an earlier test may not run).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        // The user of these tests chose English (the app starts in Myanmar): screens read as the
        // tests expect.
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).saveUserLangSetting("en");
        // AsyncTask's shared pool fills up over a run: each start of the app leaves a Facebook SDK
        // thread waiting for Google's advertising-id service, which Robolectric binds but never
        // connects. The app's AsyncTasks run one after another on a thread of their own per test.
        asyncTasks = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(asyncTasks);
    }

    @After
    public void stopServer() {
        server.stop();
        asyncTasks.shutdownNow();
        System.clearProperty("mmcarsdb.server");
        System.clearProperty("algolia.host");
    }

    /** Runs the main looper (where the app's requests answer) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays a view out on a phone's screen, as a frame does. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Whether the view, or a view inside it, shows a text that contains this text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A tap, and the main looper runs as it would before the next one. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Logs in through the app's own LoginUtils, as the login screen does. */
    protected static void logIn(String login, String password) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText email = new EditText(host);
        EditText pass = new EditText(host);
        email.setText(login);
        pass.setText(password);
        new LoginUtils(email, pass, new ProgressDialog(host), !login.contains("@")).login(null);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Takes the next activity the app started, which must be of the given class, and starts it. */
    protected static <T extends Activity> ActivityController<T> startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but the app started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }
}

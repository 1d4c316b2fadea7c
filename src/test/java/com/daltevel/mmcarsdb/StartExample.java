package com.daltevel.mmcarsdb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.ui.PublicHomeActivity;
import com.daltevel.mmcarsdb.ui.SplashActivity;
import com.daltevel.mmcarsdb.ui.TakeTourActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (not a test: surefire's default patterns leave it out). It does the host's
 * part: the server replacement (ServerTestBase), then the app's launcher from its manifest, the
 * first-run tour and the home screen; it prints what home shows and saves target/start-home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartExample extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitFor(splash::isFinishing);
        startNext(TakeTourActivity.class).get().findViewById(R.id.btn_start).performClick();
        PublicHomeActivity home = startNext(PublicHomeActivity.class).get();
        RecyclerView featured = home.findViewById(R.id.rv_feature_cars);
        RecyclerView premiumAssist = home.findViewById(R.id.rv_premium_assist_car);
        waitFor(() -> featured.getAdapter().getItemCount() > 0 && premiumAssist.getAdapter().getItemCount() > 0);
        long photos = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > photos);

        View screen = home.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        System.out.println("Home screen (" + home.getClass().getSimpleName() + ") shows:");
        printTexts(screen);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

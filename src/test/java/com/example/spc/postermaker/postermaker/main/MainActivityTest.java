/*
 * Boots the app through MainActivity on a 360x640dp configuration, with AppSettings.baseUrl taken
 * from PosterServer.start(0). It clicks each home button and starts the screen the resulting
 * intent names, failing if any screen is finishing after setup and a looper idle. Last, it draws
 * the decor view into a bitmap and writes it as a PNG under target/. adManager is cleared first
 * because it is static, and the later check needs MainActivity to create it.
 */
package com.example.spc.postermaker.postermaker.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.MyApplication;
import com.example.spc.postermaker.postermaker.newClass.MyPosterActivity;
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;
import com.example.spc.postermaker.postermaker.utility.AppSettings;
import com.example.spc.postermaker.server.PosterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: the app launched from MainActivity with the poster-server stand-in
 * running; the home screen is written to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    @Test
    public void homeScreenOpensEveryTopLevelScreen() throws Exception {
        AppSettings.baseUrl = PosterServer.start(0);
        MainActivity.adManager = null;
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(MainActivity.adManager);
        // Launch stores an isAdsDisabled entry in the default preferences, yet no in-app purchase
        // is reported.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).contains("isAdsDisabled"));
        assertFalse(AppSettings.isInAppPurchased(home));

        // buttons[i] must open screens[i], so the two arrays are kept in the same order.
        int[] buttons = {R.id.btn_create, R.id.btn_backgrounds, R.id.btn_templates, R.id.btn_items,
                R.id.btn_my_posters, R.id.btn_premium};
        Class<?>[] screens = {SelectBGActivity.class, OurBackground.class, PosterCatActivity.class,
                PosterCateListActivity.class, MyPosterActivity.class, SaleActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The screen is started with the very intent the home screen sent, so any extras reach
            // it; idling the main looper then runs posted work that could finish it.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The simple name is the failure message, so a failure names the screen that closed.
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
        }

        View root = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target/ does not exist.
        File png = new File("target/home-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        assertTrue(png.length() > 0);
    }
}

/*
 * Exercises SaleActivity's purchase rows and its offer dialog: each starts its own product, and
 * every attempt ends in an alert whose message starts "Error purchasing" and names that product.
 * The offer dialog appears after 3 seconds of main-looper time, and only while the "date"
 * preference stored by starting MainActivity is less than three whole days old.
 */
package com.example.spc.postermaker.postermaker.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.designing.postermaker.flyer.designer.bannermaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Premium's rows and offer dialog, each purchase ending unpaid through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SaleActivityTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Resets ShadowDialog so an earlier dialog cannot be taken for the offer, starts SaleActivity
     * and advances the main looper 3 s; it returns the latest dialog only if it is showing and
     * contains rl_yearly, else null.
     */
    Dialog offerAfter3s() {
        ShadowDialog.reset();
        Robolectric.buildActivity(SaleActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.rl_yearly) != null ? d : null;
    }

    /**
     * Rewrites the stored "date" string ms earlier, parsing and formatting with the same pattern;
     * the date must already be stored, since parsing an absent value throws.
     */
    static void moveStoredDateBack(long ms) throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        prefs.edit().putString("date", format.format(new Date(format.parse(prefs.getString("date", "")).getTime() - ms))).commit();
    }

    @Test
    public void rowsAndOfferStartTheirOwnPurchaseAndEndUnpaid() {
        SaleActivity a = Robolectric.buildActivity(SaleActivity.class).setup().get();
        a.findViewById(R.id.cv_monthly).performClick();
        // The spaces around the product name make it match as a whole word in the alert message.
        assertTrue(alert(), alert().startsWith("Error purchasing") && alert().contains(" postermonth "));
        a.findViewById(R.id.cv_yearly).performClick();
        assertTrue(alert(), alert().contains(" posteryear "));
        // Advancing 3 s brings up the offer; its yearly option dismisses the offer and starts
        // posterofferyear, and the failed purchase leaves the activity running.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.rl_yearly).performClick();
        assertFalse(offer.isShowing());
        assertTrue(alert(), alert().contains(" posterofferyear "));
        assertFalse(a.isFinishing());
    }

    @Test
    public void offerShowsOnlyWithinThreeWholeDaysOfTheDateTheStartStores() throws Exception {
        // Starting MainActivity stores the date: the offer shows at once and at 3 days minus 1 h,
        // but one more hour back, exactly 3 days, hides it.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(offerAfter3s());
        moveStoredDateBack(3 * DAY - 60 * 60 * 1000L);
        assertNotNull(offerAfter3s());
        moveStoredDateBack(60 * 60 * 1000L);
        // a later start keeps the stored date
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(offerAfter3s());
    }
}

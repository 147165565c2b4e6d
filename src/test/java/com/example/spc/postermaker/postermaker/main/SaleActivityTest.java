package com.example.spc.postermaker.postermaker.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;

import com.designing.postermaker.flyer.designer.bannermaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J14: Premium's rows and offer dialog, each purchase ending unpaid through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SaleActivityTest {

    static final long DAY = 24 * 60 * 60 * 1000L;

    String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    Dialog offerAfter3s(long storedAgo) {
        if (storedAgo >= 0)
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("date",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - storedAgo))).commit();
        Robolectric.buildActivity(SaleActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.rl_yearly) != null ? d : null;
    }

    @Test
    public void rowsAndOfferStartTheirOwnPurchaseAndEndUnpaid() {
        SaleActivity a = Robolectric.buildActivity(SaleActivity.class).setup().get();
        a.findViewById(R.id.cv_monthly).performClick();
        assertTrue(alert(), alert().startsWith("Error purchasing") && alert().contains(" postermonth "));
        a.findViewById(R.id.cv_yearly).performClick();
        assertTrue(alert(), alert().contains(" posteryear "));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.rl_yearly).performClick();
        assertFalse(offer.isShowing());
        assertTrue(alert(), alert().contains(" posterofferyear "));
        assertFalse(a.isFinishing());
    }

    @Test
    public void offerShowsOnlyWithinThreeWholeDaysOfTheStoredDate() {
        assertNotNull(offerAfter3s(-1));
        assertNotNull(offerAfter3s(3 * DAY - 60 * 60 * 1000L));
        ShadowDialog.reset();
        assertNull(offerAfter3s(3 * DAY));
    }

    @Test
    public void calculateDurationCountsWholeDays() {
        SaleActivity a = Robolectric.buildActivity(SaleActivity.class).setup().get();
        long[][] cases = {{200000000L, 2}, {3 * DAY - 1000, 2}, {3 * DAY, 3}, {DAY - 1, 0}};
        for (long[] c : cases) {
            a.calculateDuration(new Date(1000000L), new Date(1000000L + c[0]));
            List<ShadowLog.LogItem> days = ShadowLog.getLogsForTag("days");
            assertEquals("==" + c[1], days.get(days.size() - 1).msg);
        }
    }
}

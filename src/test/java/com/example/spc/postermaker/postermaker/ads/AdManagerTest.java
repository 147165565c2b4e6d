/*
 * Launches MainActivity under Robolectric and reads its ad container, which holds one banner while
 * no purchase is owned and is gone once a purchase sits in BillingHelper's static map. Both that
 * map and MainActivity.adManager are static, so tearDown resets them after each test to keep the
 * state from leaking into others.
 */
package com.example.spc.postermaker.postermaker.ads;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.billing.BillingHelper;
import com.example.spc.postermaker.postermaker.billing.Purchase;
import com.example.spc.postermaker.postermaker.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen's ad container shows the banner until a purchase removes the ads. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    ViewGroup startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ad_container);
    }

    @After
    public void tearDown() {
        BillingHelper.ownedPurchases.clear();
        MainActivity.adManager = null;
    }

    @Test
    public void bannerShowsUntilAPurchaseRemovesAds() {
        ViewGroup ads = startMain();
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
        // Owning the purchase matters only to a newly built activity, so the check after it starts
        // a second MainActivity.
        BillingHelper.ownedPurchases.put("postermonth", new Purchase("postermonth", "ANY_PAYLOAD_STRING"));
        assertEquals(View.GONE, startMain().getVisibility());
    }
}

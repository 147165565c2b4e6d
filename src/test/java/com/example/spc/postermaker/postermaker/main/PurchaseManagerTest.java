/*
 * Checks how PurchaseManager turns the products held in BillingHelper.ownedPurchases into boolean
 * flags and a "purchase" string in the default SharedPreferences. own() registers a product, and
 * flagsSet() reads every flag back as one string. tearDown clears the static ownedPurchases and
 * MainActivity.adManager so no state carries into later tests.
 */
package com.example.spc.postermaker.postermaker.main;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.spc.postermaker.postermaker.billing.BillingHelper;
import com.example.spc.postermaker.postermaker.billing.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity's PurchaseManager restores the purchases into the preference flags. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

    /**
     * This order fixes the order of names in flagsSet(), so the expected strings list the flags in
     * this order.
     */
    static final String[] FLAGS = {"isAdsDisabled", "removeWatermark", "isBFDPurchased", "isSEDPurchased",
            "isHSDPurchased", "isMSPurchased", "isYSPurchased"};

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    void own(String sku) {
        BillingHelper.ownedPurchases.put(sku, new Purchase(sku, "ANY_PAYLOAD_STRING"));
    }

    String flagsSet() {
        StringBuilder s = new StringBuilder();
        for (String f : FLAGS)
            if (prefs.getBoolean(f, false)) s.append(f).append(' ');
        // An unset "purchase" prints as purchase=null because null is the default passed.
        return s + "purchase=" + prefs.getString("purchase", null);
    }

    @After
    public void tearDown() {
        BillingHelper.ownedPurchases.clear();
        MainActivity.adManager = null;
    }

    @Test
    public void startRestoresUnpaidThenTheOwnedPurchase() {
        // Stale flags are written first to show that starting MainActivity with nothing owned sets
        // them all to false and removes "purchase"; the contains check shows isYSPurchased is
        // written as false rather than left absent.
        prefs.edit().putBoolean("isAdsDisabled", true).putBoolean("removeWatermark", true).putString("purchase", "yes").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("purchase=null", flagsSet());
        assertTrue(prefs.contains("isYSPurchased"));
        // Owning posteryear then sets every flag except isMSPurchased, together with purchase=yes.
        own("posteryear");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("isAdsDisabled removeWatermark isBFDPurchased isSEDPurchased isHSDPurchased isYSPurchased purchase=yes",
                flagsSet());
    }

    @Test
    public void eachProductSetsItsOwnFlags() {
        String[][] cases = {
                {"com.varni.postermaker.premium", "isAdsDisabled removeWatermark purchase=yes"},
                {"com.varni.postermaker.blackfridaydesigns", "removeWatermark isBFDPurchased purchase=null"},
                {"com.varni.postermaker.sportsdesigns", "removeWatermark isSEDPurchased purchase=null"},
                {"postermonth", "isAdsDisabled removeWatermark isBFDPurchased isSEDPurchased isHSDPurchased isMSPurchased purchase=yes"}};
        for (String[] c : cases) {
            // Preferences and owned purchases are cleared for each case so that each product's
            // flags are seen alone; constructing a PurchaseManager is enough to apply them, e.g.
            // the sports product sets only removeWatermark and isSEDPurchased.
            prefs.edit().clear().commit();
            BillingHelper.ownedPurchases.clear();
            own(c[0]);
            new PurchaseManager(RuntimeEnvironment.getApplication());
            assertEquals(c[0], c[1], flagsSet());
        }
    }
}

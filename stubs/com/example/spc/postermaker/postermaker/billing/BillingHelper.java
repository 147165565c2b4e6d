// Stand-in for the in-app billing helper (Google Play billing, a service not rebuilt here): setup succeeds,
// the inventory holds only the purchases a test put into ownedPurchases, and every purchase flow ends unpaid.
package com.example.spc.postermaker.postermaker.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class BillingHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // Owned purchases by sku: only a test's own call puts one here
    public static final Map<String, Purchase> ownedPurchases = new HashMap<>();

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventory(InventoryListener listener) throws BillingException {
        listener.onQueryInventoryFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory(new HashMap<>(ownedPurchases)));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener, String developerPayload) throws BillingException {
        Log.e("BillingHelper", "launchPurchaseFlow " + sku + " request " + requestCode);
        listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing unavailable, " + sku + " not bought (response: 3)"), null);
    }

    // No purchase flow is ever pending, so no result is ours
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws BillingException {
    }

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public static class BillingException extends Exception {
    }
}

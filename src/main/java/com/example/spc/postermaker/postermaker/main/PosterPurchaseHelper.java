/*
 * Runs one subscription purchase through BillingHelper and records it locally. setUp creates the
 * helper and starts its asynchronous setup, and a successful setup triggers an inventory query.
 * startPurchase then launches the purchase flow, and the hosting activity must forward its results
 * through onActivityResult2 so the helper can finish the flow and call purchaseListener. A failed
 * purchase, or one whose payload does not match, is reported in an alert. A verified purchase of
 * productId is saved to the default shared preferences and closes the activity with RESULT_OK.
 * setUp must run before anything else, because only it assigns billingHelper and prefs.
 */
package com.example.spc.postermaker.postermaker.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.example.spc.postermaker.postermaker.billing.BillingHelper;
import com.example.spc.postermaker.postermaker.billing.BillingResult;
import com.example.spc.postermaker.postermaker.billing.Inventory;
import com.example.spc.postermaker.postermaker.billing.Purchase;

public class PosterPurchaseHelper {

    /**
     * Request code passed to launchPurchaseFlow; the matching activity result comes back through
     * onActivityResult2.
     */
    int requestCode = 10117;
    /**
     * SKU that is bought, and the only SKU whose completed purchase gets saved in
     * purchaseListener.
     */
    String productId = "posterofferyear";

    // A useful tag for logging
    String logTag = "Yearly Subs Poster Maker";

    BillingHelper billingHelper;

    SharedPreferences prefs;


    /**
     * Key passed to the BillingHelper constructor in setUp.
     */
    String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";


    /**
     * Set to true only in savePurchase, after a purchase passes every check.
     */
    Boolean purchased = false;
    Activity activity;

    public PosterPurchaseHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns early when the helper was disposed or the query failed; on success it only logs, so
     * inventory contents are never inspected here.
     */
    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult billingResult, Inventory inventory) {
            Log.d(logTag, "Query inventory finished.");
            if (billingHelper == null) return;
            if (billingResult.isFailure()) {
                return;
            }
            Log.d(logTag, "Query inventory was successful.");
            Log.d(logTag, "Initial inventory query finished; enabling main UI.");
        }
    };

    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        Log.d(logTag, "Creating IAB helper.");
        // Reassigning billingHelper here is what arms the null checks in every callback.
        billingHelper = new BillingHelper(this.activity, publicKey);

        billingHelper.enableDebugLogging(false);

        Log.d(logTag, "Starting setup.");
        // Setup completes asynchronously, so the inventory query can only be started from this
        // callback and only after success.
        billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                Log.d(logTag, "Setup finished.");

                if (!result.isSuccess()) {
                    return;
                }

                // The helper may have been disposed between startSetup and this callback.
                if (billingHelper == null) return;

                Log.d(logTag, "Setup successful. Querying inventory.");

                try {
                    billingHelper.queryInventory(inventoryListener);

                } catch (BillingHelper.BillingException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Requires setUp to have run and dispose not yet, since billingHelper is dereferenced inside
     * the posted Runnable.
     */
    public void startPurchase() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The developerPayload sent here is what isPurchaseValid later compares
                        // against the returned purchase.
                        billingHelper.launchPurchaseFlow(activity, productId, requestCode, purchaseListener, developerPayload);
                    } catch (BillingHelper.BillingException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showAlert(e.getMessage().toString());


        }
    }


    // Developer payload sent along with the purchase request
    String developerPayload = "ANY_PAYLOAD_STRING";
    //purchase Listener
    BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            // Checks run in order: a billing failure, then a payload mismatch, then a SKU match,
            // and only a purchase passing all three is saved.
            Log.d(logTag, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) return;

            if (result.isFailure()) {
                logError("Error purchasing: " + result);
                return;
            } else if (!isPurchaseValid(purchase)) {
                logError("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(logTag, "Purchase successful.");
            // A purchase of any other SKU passes verification but changes nothing.
            if (purchase.getSku().equals(productId)) {
                savePurchase();
                Intent data = new Intent();
                // The caller receives RESULT_OK with flag_for_update set to 1, and this activity
                // then closes.
                data.putExtra("flag_for_update", 1);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    };


    /**
     * Returns true when the helper consumed the result or has been disposed, and false when the
     * result was not for the helper.
     */
    public boolean onActivityResult2(int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (billingHelper == null)
            return true;
        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            return false;
        } else {
            Log.d(logTag, "onActivityResult handled by IABUtil.");
            return true;
        }
    }

    /**
     * Checks that the developer payload of a purchase matches the payload sent with the purchase request.
     */
    boolean isPurchaseValid(Purchase purchase){
        // A null purchase counts as invalid.
        if (purchase == null) return false;
        String payload = purchase.getDeveloperPayload();

        // equals is called on the stored payload, so a null payload from the purchase yields false
        // instead of throwing.
        return developerPayload.equals(payload);
    }


    /*stores "isMSPurchased" and "removeWatermark" as true*/
    private void savePurchase() {
        purchased = true;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isMSPurchased", true);
        editor.putBoolean("removeWatermark", true);
        // commit writes synchronously, so both flags are stored before the activity finishes just
        // afterwards.
        editor.commit();
    }

    /*disposes of the billing helper and clears it*/
    public void dispose() throws BillingHelper.BillingException {
        Log.d(logTag, "Destroying helper.");
        try {
            if (billingHelper != null) {
                billingHelper.dispose();
                // Clearing the field makes any pending listener callback return early.
                billingHelper = null;
            }
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
        }
    }

    void logError(String msg) {
        Log.e(logTag, "**** TrivialDrive Error: " + msg);
        // Every logged error is also shown to the user as a dialog.
        showAlert(msg);
    }

    /**
     * Shows the message in an alert dialog on the UI thread.
     */
    void showAlert(final String message) {
        // The dialog is built and shown on the UI thread because this can be called from billing
        // callbacks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder bld = new AlertDialog.Builder(activity);
                bld.setMessage(message);
                bld.setNeutralButton("OK", null);
                Log.d(logTag, "Showing alert dialog: " + message);
                bld.create().show();
            }
        });
    }

}

/*
 * Restores in-app purchase state into the default SharedPreferences once billing is ready. The
 * constructor starts BillingHelper setup, and only a successful setup leads to an inventory query.
 * The inventory listener first copies store details for each known SKU under its own key prefix;
 * for the two subscription SKUs this includes an introductory price. It then turns owned purchases
 * into boolean flags such as isAdsDisabled, removeWatermark and the per-pack flags, plus the
 * string keys rating123 and purchase. All of this runs asynchronously, so anything reading these
 * preferences sees the old values until the listener has committed.
 */
package com.example.spc.postermaker.postermaker.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.example.spc.postermaker.postermaker.billing.BillingHelper;
import com.example.spc.postermaker.postermaker.billing.BillingResult;
import com.example.spc.postermaker.postermaker.billing.Inventory;
import com.example.spc.postermaker.postermaker.billing.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creating an instance is what triggers the restore; there is no separate call to start it, and
 * results arrive only through the preferences.
 */
public class PurchaseManager {

    /**
     * Created in the constructor; both callbacks check it for null before using it.
     */
    BillingHelper billingHelper;
    SharedPreferences prefs;
    /**
     * Created once in the constructor and reused for the rating123 and purchase strings. It is
     * kept apart from the per-callback editors that hold the boolean flags, and each editor is
     * committed on its own.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Each product ID selects one store-details block and one ownership block in purchaseListener;
     * the month and year IDs are treated as subscriptions that switch on every other flag.
     */
    String blackFridaySku = "com.varni.postermaker.blackfridaydesigns";
    String monthSku = "postermonth";
    String premiumSku = "com.varni.postermaker.premium";
    String sportsSku = "com.varni.postermaker.sportsdesigns";
    String yearSku = "posteryear";

    String billingPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    String developerPayload = "ANY_PAYLOAD_STRING";

    /*restores the purchases: sets billing up, then queries the inventory into the preference flags*/
    public PurchaseManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        billingHelper = new BillingHelper(context, billingPublicKey);
        // Setup completes asynchronously, so the inventory query has to be issued from inside this
        // callback rather than right after startSetup returns.
        billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                Log.e("PurchaseManager", "Setup finished: " + result);
                // If setup fails, nothing is queried and every stored flag keeps its previous
                // value.
                if (!result.isSuccess() || billingHelper == null) return;
                try {
                    billingHelper.queryInventory(purchaseListener);
                } catch (BillingHelper.BillingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * setup callback passes it to queryInventory.
     */
    BillingHelper.InventoryListener purchaseListener = new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

            // A failed query writes nothing, so a billing error never clears flags that were
            // stored earlier.
            if (billingHelper != null && !result.isFailure()) {
                Log.e("result", "" + result.toString());
                Log.e("inventory", "" + inventory.toString());

                Log.e("inventory detail", "" + inventory.hasDetails(premiumSku));
                if (inventory.hasDetails(premiumSku)) {

                    Log.e("inventory type", "" + inventory.getSkuDetails(premiumSku).getType());
                    Log.e("inventory price", "" + inventory.getSkuDetails(premiumSku).getPrice());
                    Log.e("inventory CurrencyCode", "" + inventory.getSkuDetails(premiumSku).getPriceCurrencyCode());
                    Log.e("inventory Micros", "" + inventory.getSkuDetails(premiumSku).getPriceAmountMicros());
                    Log.e("inventory title", "" + inventory.getSkuDetails(premiumSku).getTitle());
                    Log.e("inventory description", "" + inventory.getSkuDetails(premiumSku).getDescription());

                    // Each SKU block uses its own editor and commit. If the store returns no
                    // details for a SKU, its previously stored details stay in place instead of
                    // being blanked.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("price", inventory.getSkuDetails(premiumSku).getPrice());
                    editor.putString("currencycode", inventory.getSkuDetails(premiumSku).getPriceCurrencyCode());
                    editor.putString("title", inventory.getSkuDetails(premiumSku).getTitle());
                    editor.putString("description", inventory.getSkuDetails(premiumSku).getDescription());
                    editor.commit();
                }

                Log.e("BFD inventory detail", "" + inventory.hasDetails(blackFridaySku));
                if (inventory.hasDetails(blackFridaySku)) {

                    Log.e("BFD inventory type", "" + inventory.getSkuDetails(blackFridaySku).getType());
                    Log.e("BFD inventory price", "" + inventory.getSkuDetails(blackFridaySku).getPrice());
                    Log.e("BFD CurrencyCode", "" + inventory.getSkuDetails(blackFridaySku).getPriceCurrencyCode());
                    Log.e("BFD inventory Micros", "" + inventory.getSkuDetails(blackFridaySku).getPriceAmountMicros());
                    Log.e("BFD inventory title", "" + inventory.getSkuDetails(blackFridaySku).getTitle());
                    Log.e("BFD description", "" + inventory.getSkuDetails(blackFridaySku).getDescription());

                    SharedPreferences.Editor editor = prefs.edit();
                    // Same four fields as the premium block, stored under the bfd_ prefix so the
                    // two products don't overwrite each other; the sports block below does the
                    // same with sed_.
                    editor.putString("bfd_price", inventory.getSkuDetails(blackFridaySku).getPrice());
                    editor.putString("bfd_currencycode", inventory.getSkuDetails(blackFridaySku).getPriceCurrencyCode());
                    editor.putString("bfd_title", inventory.getSkuDetails(blackFridaySku).getTitle());
                    editor.putString("bfd_description", inventory.getSkuDetails(blackFridaySku).getDescription());
                    editor.commit();
                }

                Log.e("SED inventory detail", "" + inventory.hasDetails(sportsSku));
                if (inventory.hasDetails(sportsSku)) {

                    Log.e("SED inventory type", "" + inventory.getSkuDetails(sportsSku).getType());
                    Log.e("SED inventory price", "" + inventory.getSkuDetails(sportsSku).getPrice());
                    Log.e("SED CurrencyCode", "" + inventory.getSkuDetails(sportsSku).getPriceCurrencyCode());
                    Log.e("SED inventory Micros", "" + inventory.getSkuDetails(sportsSku).getPriceAmountMicros());
                    Log.e("SED inventory title", "" + inventory.getSkuDetails(sportsSku).getTitle());
                    Log.e("SED description", "" + inventory.getSkuDetails(sportsSku).getDescription());

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("sed_price", inventory.getSkuDetails(sportsSku).getPrice());
                    editor.putString("sed_currencycode", inventory.getSkuDetails(sportsSku).getPriceCurrencyCode());
                    editor.putString("sed_title", inventory.getSkuDetails(sportsSku).getTitle());
                    editor.putString("sed_description", inventory.getSkuDetails(sportsSku).getDescription());
                    editor.commit();
                }

                Log.e("MS inventory detail", "" + inventory.hasDetails(monthSku));
                if (inventory.hasDetails(monthSku)) {

                    Log.e("MS SkuDetails", "" + inventory.getSkuDetails(monthSku).toString());
                    Log.e("MS SkuDetails", "" + inventory.getSkuDetails(monthSku).getJson());
                    JSONObject obj ;
                    String introPrice = "$4.99";
                    // The hard-coded default survives only if the JSON fails to parse. Once
                    // parsing succeeds, optString's result replaces it whether or not the key is
                    // present.
                    try {
                        obj = new JSONObject(inventory.getSkuDetails(monthSku).getJson());
                        introPrice = obj.optString("introductoryPrice");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e("MS inventory type", "" + inventory.getSkuDetails(monthSku).getType());
                    Log.e("MS inventory price", "" + inventory.getSkuDetails(monthSku).getPrice());
                    Log.e("MS introductoryPrice", "" + introPrice);
                    Log.e("MS CurrencyCode", "" + inventory.getSkuDetails(monthSku).getPriceCurrencyCode());
                    Log.e("MS inventory Micros", "" + inventory.getSkuDetails(monthSku).getPriceAmountMicros());
                    Log.e("MS inventory title", "" + inventory.getSkuDetails(monthSku).getTitle());
                    Log.e("MS description", "" + inventory.getSkuDetails(monthSku).getDescription());

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ms_price", inventory.getSkuDetails(monthSku).getPrice());
                    // Stores whatever introPrice holds after the parse attempt above, which is
                    // either the parsed value or the default.
                    editor.putString("ms_introductoryPrice", introPrice);
                    editor.putString("ms_currencycode", inventory.getSkuDetails(monthSku).getPriceCurrencyCode());
                    editor.putString("ms_title", inventory.getSkuDetails(monthSku).getTitle());
                    editor.putString("ms_description", inventory.getSkuDetails(monthSku).getDescription());
                    editor.commit();
                }


                Log.e("YS inventory detail", "" + inventory.hasDetails(yearSku));
                if (inventory.hasDetails(yearSku)) {

                    Log.e("YS SkuDetails", "" + inventory.getSkuDetails(yearSku).toString());
                    Log.e("YS SkuDetails", "" + inventory.getSkuDetails(yearSku).getJson());
                    JSONObject obj ;
                    // Same introductory-price handling as the month block, stored under the ys_
                    // keys.
                    String introPrice = "$4.99";
                    try {
                        obj = new JSONObject(inventory.getSkuDetails(yearSku).getJson());
                        introPrice = obj.optString("introductoryPrice");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    Log.e("YS inventory type", "" + inventory.getSkuDetails(yearSku).getType());
                    Log.e("YS inventory price", "" + inventory.getSkuDetails(yearSku).getPrice());
                    Log.e("YS introductoryPrice", "" + introPrice);
                    Log.e("YS CurrencyCode", "" + inventory.getSkuDetails(yearSku).getPriceCurrencyCode());
                    Log.e("YS inventory Micros", "" + inventory.getSkuDetails(yearSku).getPriceAmountMicros());
                    Log.e("YS inventory title", "" + inventory.getSkuDetails(yearSku).getTitle());
                    Log.e("YS description", "" + inventory.getSkuDetails(yearSku).getDescription());

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ys_price", inventory.getSkuDetails(yearSku).getPrice());
                    editor.putString("ys_introductoryPrice", introPrice);
                    editor.putString("ys_currencycode", inventory.getSkuDetails(yearSku).getPriceCurrencyCode());
                    editor.putString("ys_title", inventory.getSkuDetails(yearSku).getTitle());
                    editor.putString("ys_description", inventory.getSkuDetails(yearSku).getDescription());
                    editor.commit();
                }


                // From here on the code derives ownership. A SKU counts as purchased only if the
                // inventory holds a purchase for it and verifyPurchase accepts that purchase.
                Purchase premiumPurchase = inventory.getPurchase(premiumSku);
                Boolean isPremiumPurchased = premiumPurchase != null && verifyPurchase(premiumPurchase);
                Log.e("isAdsDisabled", "" + isPremiumPurchased);

                // One editor collects every boolean flag and is committed once at the end, so
                // later blocks can override earlier ones before anything is written. For example,
                // if only the month subscription is owned, isBFDPurchased is first put false and
                // then overwritten with true in the month block.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isAdsDisabled", isPremiumPurchased);
                // removeWatermark is only ever set to true inside these checks; it is cleared in
                // one place, after all five SKUs have been examined.
                if(isPremiumPurchased)
                    editor.putBoolean("removeWatermark", isPremiumPurchased);
                // The rating123 and purchase strings go through prefsEditor and are committed
                // immediately, independent of the boolean editor's final commit.
                if (isPremiumPurchased){
                    prefsEditor.putString("rating123","yes");
                    prefsEditor.putString("purchase", "yes");
                    prefsEditor.commit();
                }

                Purchase bfdInapp = inventory.getPurchase(blackFridaySku);
                Boolean isBFDPurchased = bfdInapp != null && verifyPurchase(bfdInapp);
                Log.e("isBFDPurchased", "" + isBFDPurchased);
                editor.putBoolean("isBFDPurchased", isBFDPurchased);
                if(isBFDPurchased)
                    editor.putBoolean("removeWatermark", isBFDPurchased);


                Purchase sedInapp = inventory.getPurchase(sportsSku);
                Boolean isSEDPurchased = sedInapp != null && verifyPurchase(sedInapp);
                Log.e("isSEDPurchased", "" + isSEDPurchased);
                editor.putBoolean("isSEDPurchased", isSEDPurchased);
                if(isSEDPurchased)
                    editor.putBoolean("removeWatermark", isSEDPurchased);


                // A subscription unlocks every other purchase
                Purchase monthSubscriptionInapp = inventory.getPurchase(monthSku);
                Boolean isMSPurchased = monthSubscriptionInapp != null && verifyPurchase(monthSubscriptionInapp);
                Log.e("isMSPurchased", "" + isMSPurchased);
                // Either subscription forces every pack flag to true, including isHSDPurchased,
                // which has no SKU or check of its own in this class.
                editor.putBoolean("isMSPurchased", isMSPurchased);
                if(isMSPurchased) {
                    editor.putBoolean("removeWatermark", isMSPurchased);
                    editor.putBoolean("isAdsDisabled", isMSPurchased);
                    editor.putBoolean("isBFDPurchased", isMSPurchased);
                    editor.putBoolean("isHSDPurchased", isMSPurchased);
                    editor.putBoolean("isSEDPurchased", isMSPurchased);
                    prefsEditor.putString("rating123","yes");
                    prefsEditor.putString("purchase", "yes");
                    prefsEditor.commit();
                }


                Purchase yearSubscriptionInapp = inventory.getPurchase(yearSku);
                Boolean isYSPurchased = yearSubscriptionInapp != null && verifyPurchase(yearSubscriptionInapp);
                Log.e("isYSPurchased", "" + isYSPurchased);
                editor.putBoolean("isYSPurchased", isYSPurchased);
                if(isYSPurchased) {
                    editor.putBoolean("removeWatermark", isYSPurchased);
                    editor.putBoolean("isAdsDisabled", isYSPurchased);
                    editor.putBoolean("isBFDPurchased", isYSPurchased);
                    editor.putBoolean("isHSDPurchased", isYSPurchased);
                    editor.putBoolean("isSEDPurchased", isYSPurchased);
                    prefsEditor.putString("rating123","yes");
                    prefsEditor.putString("purchase", "yes");
                    prefsEditor.commit();
                }

                // Cleared only when none of the five SKUs is owned. For example, owning just the
                // sports pack keeps removeWatermark true while isAdsDisabled stays false.
                if(!isPremiumPurchased && !isBFDPurchased && !isSEDPurchased && !isMSPurchased && !isYSPurchased)
                    editor.putBoolean("removeWatermark", false);

                editor.commit();

                // The purchase string is removed only when premium and both subscriptions are all
                // unowned; the two design packs alone do not keep it. rating123 is never cleared
                // here, so once it is set to yes it stays that way.
                if (!isPremiumPurchased && !isMSPurchased && !isYSPurchased) {
                    prefsEditor.putString("purchase", null);
                    prefsEditor.commit();
                }

            }
        }
    };

    // Every purchase is treated as valid
    boolean verifyPurchase(Purchase p) {

        p.getSignedData();
        return true;

    }

}

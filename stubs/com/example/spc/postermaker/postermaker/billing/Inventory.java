// Stand-in for the billing helper's inventory (Google Play billing, not rebuilt here): the owned purchases by sku;
// the stand-in has no product details.
package com.example.spc.postermaker.postermaker.billing;

import java.util.Map;

public class Inventory {

    Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = purchases;
    }

    public boolean hasDetails(String sku) {
        return false;
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    @Override
    public String toString() {
        return "Inventory: " + purchases.keySet();
    }
}

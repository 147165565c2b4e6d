// Stand-in for an owned purchase (Google Play billing, not rebuilt here): its sku and developer payload.
package com.example.spc.postermaker.postermaker.billing;

public class Purchase {

    String sku;
    String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    // The purchase data the store signs
    public String getSignedData() {
        return "{\"productId\":\"" + sku + "\",\"developerPayload\":\"" + developerPayload + "\"}";
    }

    @Override
    public String toString() {
        return "Purchase: " + getSignedData();
    }
}

// Stand-in for a product's details (Google Play billing, not rebuilt here): the fields PurchaseManager reads.
// The stand-in's inventory has no details, so nothing creates one.
package com.example.spc.postermaker.postermaker.billing;

public class SkuDetails {

    String type, price, priceCurrencyCode, title, description, json;
    long priceAmountMicros;

    public String getType() { return type; }

    public String getPrice() { return price; }

    public String getPriceCurrencyCode() { return priceCurrencyCode; }

    public long getPriceAmountMicros() { return priceAmountMicros; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getJson() { return json; }
}

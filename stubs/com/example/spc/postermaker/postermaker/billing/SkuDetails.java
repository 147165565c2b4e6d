// Stand-in for a product's details (Google Play billing, not rebuilt here): the fields of its JSON.
package com.example.spc.postermaker.postermaker.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    String json;
    JSONObject obj;

    public SkuDetails(String json) throws JSONException {
        this.json = json;
        obj = new JSONObject(json);
    }

    public String getType() { return obj.optString("type"); }

    public String getPrice() { return obj.optString("price"); }

    public String getPriceCurrencyCode() { return obj.optString("price_currency_code"); }

    public long getPriceAmountMicros() { return obj.optLong("price_amount_micros"); }

    public String getTitle() { return obj.optString("title"); }

    public String getDescription() { return obj.optString("description"); }

    public String getJson() { return json; }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}

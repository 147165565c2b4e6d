// Stand-in for the billing helper's result (Google Play billing, not rebuilt here): a response code and its message.
package com.example.spc.postermaker.postermaker.billing;

public class BillingResult {

    int response;
    String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}

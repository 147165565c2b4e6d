// Stand-in for a StartApp ad (an ad network, not rebuilt here): the reason a load failed, if it did.
package com.startapp.android.publish.adsCommon;

public class Ad {

    String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}

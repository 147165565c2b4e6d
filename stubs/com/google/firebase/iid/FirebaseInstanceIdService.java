// Stands in for Firebase's FirebaseInstanceIdService (push messaging is not rebuilt): a plain
// Service told through onTokenRefresh when the install's token changes.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Nothing here calls this; Firebase calls it when the token changes.
     */
    public void onTokenRefresh() {
    }
}

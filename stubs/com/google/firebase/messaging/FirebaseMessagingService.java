// Stands in for Firebase Cloud Messaging's FirebaseMessagingService (push messaging is not rebuilt):
// a plain Service; a delivered data message goes to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only direct calls reach this; Firebase calls it on delivery.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}

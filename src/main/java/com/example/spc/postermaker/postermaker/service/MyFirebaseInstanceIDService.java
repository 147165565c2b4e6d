/*
 * Receives Firebase instance ID token refreshes, fetches the current token and hands it to
 * sendRegistrationToServer, logging only that a refresh happened.
 */
package com.example.spc.postermaker.postermaker.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // The new token is read from FirebaseInstanceId rather than passed in by the callback.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token itself is kept out of the log.
        Log.e("MyFirebaseIIDService", "Refreshed token");
        sendRegistrationToServer(refreshedToken);
    }

    public void sendRegistrationToServer(String token) {
    }
}

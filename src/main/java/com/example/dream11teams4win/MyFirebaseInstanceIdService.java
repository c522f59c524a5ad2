/*
 * Logs the new Firebase instance ID token each time a token refresh is reported; nothing else is
 * done with it.
 */
package com.example.dream11teams4win;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String recent_token = FirebaseInstanceId.getInstance().getToken();
        Log.e("recentToken", "onTokenRefresh: " + recent_token);
    }
}

// Replacement for Firebase (not served at a version that fits the support library): nothing to set up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}

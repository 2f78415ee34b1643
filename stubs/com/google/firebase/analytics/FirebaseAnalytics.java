// Stand-in for Firebase Analytics (not on the class path): only the members this app calls; it only logs.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        Log.d(TAG, "setUserId: " + id);
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "logEvent: " + name + " " + params);
    }
}

// Stand-in for Firebase Crashlytics (not on the class path): only the members this app calls; it only logs.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static FirebaseCrashlytics instance;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.d(TAG, "setCrashlyticsCollectionEnabled: " + enabled);
    }

    public void setUserId(String id) {
        // Only logged here; Crashlytics attaches the id to later crash reports.
        Log.d(TAG, "setUserId: " + id);
    }
}

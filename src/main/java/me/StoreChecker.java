package me;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/** Whether Google Play services (and so the Play Store) can be used. */
public final class StoreChecker {
    public static final StoreChecker instance = new StoreChecker();

    /** {@code 0} (ConnectionResult.SUCCESS) when available, else the error code. */
    public int checkStore(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}

// Stand-in for Google's User Messaging Platform ConsentInformation (UMP is not served): only the members this app calls.
// No consent service is reachable: consent is "not required" and ads may be requested.
package com.google.android.ump;

import android.app.Activity;

import consent.ConsentRequestParams;

public class ConsentInformation {
    public static final int CONSENT_STATUS_NOT_REQUIRED = 1;

    /** Asks for the consent state; here it is known at once, so the success listener is called. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParams params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        successListener.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return CONSENT_STATUS_NOT_REQUIRED;
    }

    public boolean canRequestAds() {
        return true;
    }
}

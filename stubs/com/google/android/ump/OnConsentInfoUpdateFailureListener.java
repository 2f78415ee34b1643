// Stand-in for Google's User Messaging Platform listener (UMP is not served).
package com.google.android.ump;

public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
}

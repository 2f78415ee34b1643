// Stand-in for Google Mobile Ads (not served): only the members this app calls.
package com.google.android.gms.ads;

/** Why the ad inspector closed or could not open. */
public class AdInspectorError {
    private final int code;
    private final String message;

    public AdInspectorError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

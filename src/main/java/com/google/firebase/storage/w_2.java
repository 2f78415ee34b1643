package com.google.firebase.storage;

import android.content.Context;

/**
 * App statics under an obfuscated name; only the dp to pixels conversion is written here.
 */
public final class w_2 {

    private w_2() {
    }

    /** dp to pixels. */
    public static int a(Context context, float dp) {
        return DpConverter.dpToPx(context, dp);
    }
}

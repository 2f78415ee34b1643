package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

/**
 * App statics under an obfuscated name; only the dp to pixels conversion and the crash-log folder are written here.
 */
public final class w_2 {

    private w_2() {
    }

    /** dp to pixels. */
    public static int a(Context context, float dp) {
        return DpConverter.dpToPx(context, dp);
    }

    /** The folder of the crash logs (null when external storage is not there). */
    public static String b(Context context) {
        File dir = context.getExternalFilesDir("crash");
        return dir != null ? dir.getAbsolutePath() : null;
    }
}

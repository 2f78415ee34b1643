package com.google.firebase.storage;

import android.content.Context;

/**
 * dp to pixels for the explore modules.
 */
public final class DpConverter {

    private DpConverter() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

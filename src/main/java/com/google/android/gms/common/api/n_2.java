package com.google.android.gms.common.api;

import android.view.View;

// App utilities (obfuscated name kept): only the members the weight/BMI screens call.
public final class n_2 {
    private n_2() {
    }

    /** dp in pixels for the view's display. */
    public static float s(View view, float dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }
}

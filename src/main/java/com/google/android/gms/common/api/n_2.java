package com.google.android.gms.common.api;

import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// App utilities (obfuscated name kept): only the members the weight/BMI screens and the exercise loader call.
public final class n_2 {
    private n_2() {
    }

    /** dp in pixels for the view's display. */
    public static float s(View view, float dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }

    /** All the bytes of the stream. */
    public static byte[] t(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = input.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}

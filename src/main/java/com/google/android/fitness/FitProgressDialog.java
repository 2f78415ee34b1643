package com.google.android.fitness;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import calvavan.legsworkout.buttandleg.R;

/**
 * Has no callback. Outside taps do not close it, but back still cancels it.
 */
public final class FitProgressDialog extends AppCompatDialog {
    public FitProgressDialog(Context context) {
        super(context);
        requestWindowFeature(1);
        supportRequestWindowFeature(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fit_progress);
        // Blocks dismissal by tapping outside while progress is shown.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                window2.setLayout(-1, -2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

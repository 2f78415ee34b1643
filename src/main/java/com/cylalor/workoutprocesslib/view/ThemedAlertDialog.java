/*
 * Provides a nested AlertDialog.Builder that passes the v7_alert_dialog_theme style to every
 * dialog it builds, so callers such as the sound dialog need not supply a theme.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import calvavan.legsworkout.buttandleg.R;

public class ThemedAlertDialog extends AlertDialog {

    protected ThemedAlertDialog() {
        super(null);
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(@NonNull Context context) {
            super(context, R.style.v7_alert_dialog_theme);
        }
    }
}

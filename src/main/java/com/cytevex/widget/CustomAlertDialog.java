package com.cytevex.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog (title, message, choice lists, positive / negative buttons).
 */
public final class CustomAlertDialog {
    private CustomAlertDialog() {
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}

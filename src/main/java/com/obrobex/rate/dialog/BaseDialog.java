/*
 * Wraps AlertDialog so that its nested Builder always creates alert dialogs styled with one fixed
 * library theme resource.
 */
package com.obrobex.rate.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import lib.rate.res.StyleRes;

/**
 * 1. 适配v7包的dialog
 */

public class BaseDialog extends AlertDialog{

    protected BaseDialog() {
        super(null);
    }

    public static class Builder extends AlertDialog.Builder{

        public Builder(Context context) {
            super(context, StyleRes.lib_v7_alert_dialog_theme);
        }
    }
}

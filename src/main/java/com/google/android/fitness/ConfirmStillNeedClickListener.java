package com.google.android.fitness;

import android.view.View;

import app.analytics.events.AnalyticsUtils;

public final class ConfirmStillNeedClickListener implements View.OnClickListener {
    public final int index;
    public final Object dialog;

    public ConfirmStillNeedClickListener(int i, Object obj) {
        this.index = i;
        this.dialog = obj;
    }

    // index 0 is the "confirm" button, index 1 the "still need" button
    @Override
    public final void onClick(View v) {
        // The dialog must be a FitPermissionDialog2, or every branch throws ClassCastException.
        switch (this.index) {
            case 0: {
                AnalyticsUtils.logEvent(((FitPermissionDialog2) this.dialog).getContext(), "FitPermission", "confirm");
                ((FitPermissionDialog2) this.dialog).dismiss();
                // The callback is read after dismiss(), so it still runs when the dialog is
                // already gone. A null callback is skipped.
                FitPermissionDialog2.ResultCallback resultCallback = ((FitPermissionDialog2) this.dialog).callback;
                if (resultCallback != null) {
                    resultCallback.onConfirm();
                }
                return;
            }
            case 1: {
                AnalyticsUtils.logEvent(((FitPermissionDialog2) this.dialog).getContext(), "FitPermission", "still need");
                ((FitPermissionDialog2) this.dialog).dismiss();
                FitPermissionDialog2.ResultCallback resultCallback = ((FitPermissionDialog2) this.dialog).callback;
                if (resultCallback != null) {
                    resultCallback.onStillNeed();
                }
                return;
            }
            default:
                // Any index other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}

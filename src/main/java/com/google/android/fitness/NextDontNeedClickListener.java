package com.google.android.fitness;

import android.view.View;

import app.analytics.events.AnalyticsUtils;

public final class NextDontNeedClickListener implements View.OnClickListener {
    public final int index;
    public final Object dialog;

    public NextDontNeedClickListener(int i, Object obj) {
        this.index = i;
        this.dialog = obj;
    }

    // index 0 is the "next" button, index 1 the "don't need" button
    @Override
    public final void onClick(View v) {
        // The dialog must be a FitPermissionDialog1. Any index other than 0 or 1 throws
        // NullPointerException.
        switch (this.index) {
            case 0: {
                AnalyticsUtils.logEvent(((FitPermissionDialog1) this.dialog).getContext(), "FitPermission next", "");
                ((FitPermissionDialog1) this.dialog).dismiss();
                // The callback is read after dismiss(). A null callback skips notification but the
                // dialog still closes.
                FitPermissionDialog1.ResultCallback resultCallback = ((FitPermissionDialog1) this.dialog).callback;
                if (resultCallback != null) {
                    resultCallback.onNext();
                }
                return;
            }
            case 1: {
                AnalyticsUtils.logEvent(((FitPermissionDialog1) this.dialog).getContext(), "FitPermission don't need", "");
                ((FitPermissionDialog1) this.dialog).dismiss();
                FitPermissionDialog1.ResultCallback resultCallback = ((FitPermissionDialog1) this.dialog).callback;
                if (resultCallback != null) {
                    resultCallback.onDontNeed();
                }
                return;
            }
            default:
                throw null;
        }
    }
}

package com.google.gson.internal;

import android.content.Context;

import logging.CrashlyticsLogger;

/**
 * The app's error reporter (R8 name): records a caught exception.
 */
public final class a_2 {

    private a_2() {
    }

    public static void y(Context context, Throwable throwable) {
        throwable.printStackTrace();
        CrashlyticsLogger.getInstance().logException(throwable);
    }
}

package com.common.app.utils.context;

import android.app.Application;
import android.content.Context;

import core.AppContext;

/**
 * The application, for code that has no context of its own.
 */
public final class ApplicationHolder {

    private ApplicationHolder() {
    }

    public static Context getAppContext() {
        return AppContext.context.getApplicationContext();
    }

    public static Application application() {
        return (Application) AppContext.context.getApplicationContext();
    }
}

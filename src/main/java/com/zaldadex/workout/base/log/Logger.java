/*
 * Sends every message to the CrashlyticsLogger instance through one shared Logger, created when
 * the class loads.
 */
package com.zaldadex.workout.base.log;

import logging.CrashlyticsLogger;

/** Same as {@link CrashlyticsLogger}. */
public final class Logger {
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void log(String message) {
        CrashlyticsLogger.getInstance().log(message);
    }
}

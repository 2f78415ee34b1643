/*
 * Process-wide logger for sync code under one fixed tag; every message is dropped unless logging
 * has been switched on through setEnableLog.
 */
package androidx.core.lg.sync;

import android.util.Log;

public final class SyncLog {
    public static final SyncLog INSTANCE = new SyncLog();

    /**
     * Static and false at start, so the switch is shared by every caller of the single instance.
     */
    private static boolean enableLog = false;
    public static final String SYNC_TAG = "--sync-log--";

    private SyncLog() {
    }

    public final void d(String msg) {
        if (enableLog) {
            // Debug messages are written at info level.
            Log.i(SYNC_TAG, msg);
        }
    }

    public final void e(String msg) {
        if (enableLog) {
            Log.e(SYNC_TAG, msg);
        }
    }

    public final boolean getEnableLog() {
        return enableLog;
    }

    public final void setEnableLog(boolean enableLog) {
        SyncLog.enableLog = enableLog;
    }
}

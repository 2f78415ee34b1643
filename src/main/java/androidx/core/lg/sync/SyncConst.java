/*
 * Sync status codes run from none (0) through doing and completed to failed (3), plus a conflict
 * message string.
 */
package androidx.core.lg.sync;

public final class SyncConst {
    public static final int SYNC_STATUS_COMPLETED = 2;
    public static final int SYNC_STATUS_DOING = 1;
    public static final int SYNC_STATUS_FAILED = 3;
    public static final int SYNC_STATUS_NONE = 0;
    public static final String SYNC_DATA_VERSION_CONFLICT = "data version conflict";
}

/*
 * Checked exception that carries only a message string, with no cause.
 */
package androidx.core.lg.sync;

public final class SyncConflictException extends Exception {
    public SyncConflictException(String str) {
        super(str);
    }
}

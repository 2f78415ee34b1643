/*
 * Writes debug messages to the Android log through one shared Tree tagged "Logger"; print is a
 * shortcut that sends each message through that tree.
 */
package log.core;

import android.util.Log;

/** Debug messages under the default tag "Logger". */
public final class Logger {
    private static final String TAG = "Logger";

    public static final Tree defaultTree = new Tree(TAG);

    public static void print(String message) {
        defaultTree.debug(message);
    }

    public static final class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void debug(String message) {
            Log.d(tag, message);
        }
    }
}

/*
 * forTag builds a new Tree around the tag on every call, and Tree.log writes each message at debug
 * level under that tag.
 */
package app.logging;

import android.util.Log;

/** Tagged debug messages: {@code Logger.forTag("X").log("msg")}. */
public final class Logger {

    public static Tree forTag(String tag) {
        return new Tree(tag);
    }

    public static final class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void log(String message) {
            Log.d(tag, message);
        }
    }
}

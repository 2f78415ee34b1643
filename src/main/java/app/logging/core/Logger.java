package app.logging.core;

import android.util.Log;

/** Tagged log messages: {@code Logger.tag("X").write("msg")}. */
public final class Logger {

    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    public static final class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void write(String message) {
            log(Log.DEBUG, null, message);
        }

        /** Writes the message at the given {@link Log} priority, followed by the throwable's stack trace if there is one. */
        public void log(int priority, Throwable throwable, String message) {
            Log.println(priority, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
        }
    }
}

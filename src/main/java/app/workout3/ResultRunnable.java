/*
 * Runs on the main thread and delivers a finished load. The exercise map and the image map go to
 * the LoadTask's callback when one is set, and the task is then released.
 */
package app.workout3;

import java.util.HashMap;
import java.util.Map;

public final class ResultRunnable
        implements Runnable {

    public final Map keys;
    public final Map values;
    public final LoadTask task;

    public ResultRunnable(LoadTask task, Map keys, HashMap values) {
        this.task = task;
        this.keys = keys;
        this.values = values;
    }

    @Override
    public final void run() {
        if (task.callback != null) {
            task.callback.onSuccess(keys, values);
        }
        task.release();
    }
}

/*
 * Runs on the main thread: reports a fixed missing-images error to the LoadTask's callback when
 * one is set, then releases the task.
 */
package app.workout3;

public final class ErrorRunnable
        implements Runnable {

    public final String message;
    public final LoadTask task;

    public ErrorRunnable(LoadTask task) {
        this.task = task;
        message = "Native: action image null";
    }

    @Override
    public final void run() {
        if (task.callback != null) {
            task.callback.onError(message);
        }
        task.release();
    }

}

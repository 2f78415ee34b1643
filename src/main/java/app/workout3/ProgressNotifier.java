/*
 * Passes one progress value to the DownloadTask's listener, and does nothing once release has
 * cleared it.
 */
package app.workout3;

public final class ProgressNotifier
        implements Runnable {

    public final DownloadTask task;
    public final int index;

    public ProgressNotifier(DownloadTask task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public final void run() {
        if (task.listener != null) {
            task.listener.onProgress(index);
        }
    }


}

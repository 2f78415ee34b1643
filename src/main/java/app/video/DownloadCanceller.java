/*
 * Adapts a Firebase download task to the app's Cancelable interface, so that cancel() cancels that
 * task.
 */
package app.video;

import app.callback.Cancelable;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageTask;

public final class DownloadCanceller implements Cancelable {
    public final StorageTask task;

    public DownloadCanceller(FileDownloadTask task) {
        this.task = task;
    }


    @Override
    public void cancel() {
        task.cancel();
    }
}

/*
 * Forwards the fetched index text to the download thread as message 1, with the text in msg.obj.
 * If the task has no handler, the result is dropped.
 */
package app.workout3;

import android.os.Message;

import jn.WorkoutStore;

public final class SuccessRelay
        implements WorkoutStore.FetchCallback {

    public final DownloadTask task;

    public SuccessRelay(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(String json) {
        if (task.handler != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = json;
            task.handler.sendMessage(msg);
        }
    }


}

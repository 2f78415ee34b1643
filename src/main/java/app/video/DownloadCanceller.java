package app.video;

import app.callback.Cancelable;

import com.google.firebase.storage.u_2;

public final class DownloadCanceller implements Cancelable {
    public final u_2 task;

    public DownloadCanceller(com.google.firebase.storage.b_2 task) {
        this.task = task;
    }


    @Override
    public void cancel() {
        task.a();
    }
}

/*
 * Handles a finished Firebase Storage download. It logs a success event chosen by the downloader's
 * primary flag and emits a final DownloadResult, marked finished, with the snapshot's byte counts.
 * It then completes the stream and releases its resource.
 */
package app.video;

import app.log.AppLog;
import app.model.DownloadResult;
import app.rx.core.StreamEmitter;
import app.rx.handle.Releasable;
import app.rx.stream.CreatedStream;
import app.rx.support.ReleaseState;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

public final class DownloadCompleteListener implements OnSuccessListener {
    public final FirebaseDownloader owner;
    public final StreamEmitter callback;

    public DownloadCompleteListener(FirebaseDownloader firebaseDownloader, CreatedStream.Sink emitter) {
        this.owner = firebaseDownloader;
        this.callback = emitter;
    }

    @Override
    public void onSuccess(Object obj) {
        FileDownloadTask.TaskSnapshot taskSnapshot = (FileDownloadTask.TaskSnapshot) obj;
        if (owner.primary) {
            AppLog.logEvent("独立视频firebase下载成功", owner.fileName);
        } else {
            AppLog.logEvent("课程视频firebase下载成功", owner.fileName);
        }
        // toProgress yields null when the snapshot has no storage reference, so this final result
        // may carry no progress.
        DownloadResult downloadProgress = new DownloadResult(true, VideoDownloader.toProgress(taskSnapshot), owner.fileName);
        CreatedStream.Sink atomicReference = ((CreatedStream.Sink) callback);
        atomicReference.next(downloadProgress);
        // Completes the stream unless it was already disposed
        if ((Releasable) atomicReference.get() != ReleaseState.DISPOSED) {
            try {
                atomicReference.observer.complete();
            } finally {
                ReleaseState.releaseIn(atomicReference);
            }
        }
    }
}

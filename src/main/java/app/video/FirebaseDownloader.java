/*
 * Starts a Firebase Storage download of one reference into a local file and exposes it as a stream
 * of DownloadResult items. subscribe attaches completion, failure and progress listeners that all
 * write to the same sink. It then installs a cancel handle for that task on the sink.
 */
package app.video;

import app.model.DownloadResult;
import app.rx.core.StreamSource;
import app.rx.handle.Releasable;
import app.rx.stream.CreatedStream;
import app.rx.support.CancelReleasable;
import app.rx.support.ReleaseState;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public final class FirebaseDownloader implements StreamSource<DownloadResult> {
    public final boolean primary;
    public final String fileName;
    public final File file;
    public final StorageReference storageRef;

    public FirebaseDownloader(StorageReference firebaseStoreRoot, File file, String fileName) {
        this.storageRef = firebaseStoreRoot;
        this.file = file;
        this.primary = true;
        this.fileName = fileName;
    }


    public void subscribe(CreatedStream.Sink e) {
        // The download starts as soon as getFile is called; the listeners are attached afterwards.
        FileDownloadTask downloadTask = storageRef.getFile(file);
        DownloadCompleteListener successListener = new DownloadCompleteListener(this, e);
        downloadTask.addOnSuccessListener(successListener);
        DownloadFailureListener failureListener = new DownloadFailureListener(this, e);
        downloadTask.addOnFailureListener(failureListener);
        DownloadSuccessListener progressListener = new DownloadSuccessListener(this, e);
        downloadTask.addOnProgressListener(progressListener);
        DownloadCanceller disposable =
                new DownloadCanceller(downloadTask);
        // The releasable wraps a DownloadCanceller holding this task.
        CancelReleasable releasable = new CancelReleasable(disposable);
        // Installs the cancel handle on the emitter, releasing the one it replaces;
        // if the emitter is already disposed, the handle is released at once
        while (true) {
            Releasable current = (Releasable) e.get();
            if (current == ReleaseState.DISPOSED) {
                break;
            }
            boolean swapped;
            while (true) {
                // compareAndSet fails if another thread changed the slot since it was read; the
                // inner loop retries only while the value still equals current.
                if (e.compareAndSet(current, releasable)) {
                    swapped = true;
                    break;
                }
                // If the value moved, the outer loop reads it again, so a dispose that lands in
                // the meantime is seen as DISPOSED and leads to the release below.
                if (e.get() != current) {
                    swapped = false;
                    break;
                }
            }
            if (swapped) {
                if (current != null) {
                    current.release();
                }
                return;
            }
        }
        releasable.release();
    }
}

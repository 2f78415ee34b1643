/*
 * Forwards each Firebase download progress snapshot into the stream as an unfinished
 * DownloadResult. Subscribers can then track bytes transferred against the total until the
 * completion or failure listener reports the outcome.
 */
package app.video;

import app.model.DownloadResult;
import app.rx.core.StreamEmitter;
import app.rx.stream.CreatedStream;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

public final class DownloadSuccessListener implements OnProgressListener<FileDownloadTask.TaskSnapshot> {
    public final FirebaseDownloader owner;
    public final StreamEmitter callback;

    public DownloadSuccessListener(FirebaseDownloader firebaseDownloader, CreatedStream.Sink emitter) {
        this.owner = firebaseDownloader;
        this.callback = emitter;
    }

    @Override
    public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
        // Progress is null here when the snapshot lacks a storage reference.
        DownloadResult bean =
                new DownloadResult(false, VideoDownloader.toProgress((FileDownloadTask.TaskSnapshot) taskSnapshot), owner.fileName);
        ((CreatedStream.Sink) callback).next(bean);
    }
}

package app.video;

import app.model.DownloadResult;
import app.rx.core.StreamEmitter;
import app.rx.stream.CreatedStream;

import com.google.firebase.storage.u_2;

public final class DownloadSuccessListener implements com.google.firebase.storage.g_2<com.google.firebase.storage.b_2.a_2> {
    public final FirebaseDownloader owner;
    public final StreamEmitter callback;

    public DownloadSuccessListener(FirebaseDownloader firebaseDownloader, CreatedStream.Sink emitter) {
        this.owner = firebaseDownloader;
        this.callback = emitter;
    }

    @Override
    public void a(u_2.a_2 taskSnapshot) {
        DownloadResult bean =
                new DownloadResult(false, VideoDownloader.toProgress((com.google.firebase.storage.b_2.a_2) taskSnapshot), owner.fileName);
        ((CreatedStream.Sink) callback).next(bean);
    }
}

/*
 * Adapts the HTTP download callback to VideoDownloader.DownloadListener, turning completion,
 * errors and progress into listener calls. With a null listener, each event is only logged or
 * dropped.
 */
package app.video;

import app.log.AppLog;
import app.model.DownloadProgress;
import app.net.DownloadCallback;

import java.io.File;

public final class ServerDownloadCallback extends DownloadCallback {
    public final VideoDownloader.DownloadListener listener;
    public final File file;

    public ServerDownloadCallback(VideoDownloader.DownloadListener listener, File file) {
        super(0);
        this.listener = listener;
        this.file = file;
    }


    @Override
    public void onComplete(File myFile) {
        AppLog.log("onDownloadComplete from our server");
        if (listener != null && myFile != null) {
            myFile.getName();
            // Completion is reported as full progress; for example, a 5000-byte file gives
            // DownloadProgress(5000, 5000).
            listener.onSuccess(new DownloadProgress(myFile.length(), myFile.length()));
        }
    }


    @Override
    public void onError(Throwable th) {
        th.printStackTrace();
        AppLog.log("onDownloadError from our server: " + th.getMessage());

        // Listeners receive this text, prefixed with "Server update error:", rather than the
        // Throwable itself.
        String errorMessage = "Server update error:" + th.getMessage();
        if (listener != null) {
            listener.onError(errorMessage);
        }
    }


    @Override
    public void onProgress(long j, long j2) {
        if (listener != null) {
            file.getName();
            listener.onProgress(new DownloadProgress(j, j2));
        }
    }
}

/*
 * Helpers for the backup HTTP download and for turning Firebase snapshots into DownloadProgress
 * values. Also holds the listener interface that both download paths report through.
 */
package app.video;

import app.model.DownloadProgress;
import app.net.DownloadCallback;
import app.net.DownloadRequest;
import app.net.HttpDownloadRequest;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public final class VideoDownloader {

    public static void startDownload(String videoId, File dest, VideoDownloader.DownloadListener listener) {
        DownloadRequest downloadThread = new HttpDownloadRequest();
        downloadThread.file = dest;
        // The URL is the base address, then the id, then "_video"; for example, id abc gives a URL
        // ending in abc_video.
        downloadThread.url = BASE_URL + videoId + BASE_SUFFIX;
        DownloadCallback serverCallback = new ServerDownloadCallback(listener, dest);
        downloadThread.callback = serverCallback;
        // Each call starts a new thread for its request and returns at once.
        new Thread(downloadThread).start();
    }

    public static DownloadProgress toProgress(FileDownloadTask.TaskSnapshot snapshot) {
        // Returns null for a missing snapshot or one without a storage reference; otherwise it
        // returns bytes transferred and the total, in that order.
        if (snapshot == null) {
            return null;
        }
        StorageReference task = snapshot.getStorage();
        if (task == null) {
            return null;
        }
        task.getName();
        return new DownloadProgress(snapshot.getBytesTransferred(), snapshot.getTotalByteCount());
    }

    public interface DownloadListener {//implementation for how to handle download success and fail

        void onSuccess(DownloadProgress t);

        void onError(String t);

        void onProgress(DownloadProgress t);
    }

    private static final String BASE_URL = "https://downloads.example/id_mp4/";
    private static final String BASE_SUFFIX = "_video";

}

/*
 * Base for download listeners: subclasses receive the finished File, a failure or byte progress,
 * and type is fixed at construction.
 */
package app.net;

import java.io.File;

/**
 * 文件下载回调
 */
public abstract class DownloadCallback {

    public final int type;

    public DownloadCallback(int type) {
        this.type = type;
    }

    public abstract void onComplete(File file);

    public abstract void onError(Throwable th);

    public abstract void onProgress(long downloaded, long total);
}

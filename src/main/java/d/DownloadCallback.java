package d;

import java.io.File;

/**
 * 文件下载回调
 */
public interface DownloadCallback {

    /**
     * Called with the downloaded file once the download has finished.
     */
    void onSuccess(File file);

    void onError(Throwable ex);

    void onProgress(long progress, long total);
}

/*
 * Performs the download by handing url and target to an HttpDownloadRequest and running it. When
 * callback is set, an adapter maps onComplete to onSuccess and passes errors and progress through;
 * with no callback the request gets none. The fields are read when run starts, so they must be set
 * first.
 */
package download;

import java.io.File;

import app.net.HttpDownloadRequest;
import d.DownloadCallback;

/**
 * 用 HTTP GET 把 url 下载到文件：app.net.HttpDownloadRequest 下载，结果转给这里的 callback
 */
public final class FileDownloadRequest extends DownloadRequest {

    @Override
    public void run() {
        HttpDownloadRequest request = new HttpDownloadRequest();
        request.url = url;
        request.file = target;
        final DownloadCallback result = callback;
        if (result != null) {
            request.callback = new app.net.DownloadCallback(0) {
                @Override
                public void onComplete(File file) {
                    result.onSuccess(file);
                }

                @Override
                public void onError(Throwable th) {
                    result.onError(th);
                }

                @Override
                public void onProgress(long downloaded, long total) {
                    result.onProgress(downloaded, total);
                }
            };
        }
        request.run();
    }
}

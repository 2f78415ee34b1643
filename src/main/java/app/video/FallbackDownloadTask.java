/*
 * Skips the Firebase download of one file and fetches it from the backup HTTP server instead,
 * logging the switch with a time-out reason. Each callback from the backup download, whether
 * progress, success or failure, is turned into a DownloadResult and passed to the subscriber's
 * ResultEmitter.
 */
package app.video;

import app.locale.LocaleHelper;
import app.log.AppLog;
import app.model.DownloadProgress;
import app.model.DownloadResult;
import app.rx.core.ResultEmitter;
import app.rx.core.ResultSource;

import com.google.firebase.storage.StorageReference;

import java.io.File;

public final class FallbackDownloadTask implements ResultSource<DownloadResult> {
    
    public final String fileName;
    
    public final StorageReference storageRef;
    
    public final File file;
    
    public final boolean primary;

    public FallbackDownloadTask(StorageReference storageRef, File file, String fileName) {
        this.storageRef = storageRef;
        this.file = file;
        this.primary = true;
        this.fileName = fileName;
    }

    @Override
    public void subscribe(ResultEmitter<? super DownloadResult> e) {
        // Cancels the Firebase download and falls back to the backup server
        this.storageRef.getFile(this.file).cancel();
        if (this.primary) {
            // The reason is recorded as the literal text "time out", not taken from an exception.
            AppLog.logEvent("独立视频firebase下载失败，使用备用服务器", fileName + "," + LocaleHelper.INSTANCE.getLanguageTag() + ",time out");
        } else {
            AppLog.logEvent("课程视频firebase下载失败，使用备用服务器", fileName + "," + LocaleHelper.INSTANCE.getLanguageTag() + ",time out");

        }
        VideoDownloader.startDownload(this.fileName, this.file, new VideoDownloader.DownloadListener() {
            @Override
            public void onSuccess(DownloadProgress progress) {
                if (primary) {
                    AppLog.logEvent("独立视频备用服务器下载成功", fileName);

                } else {
                    AppLog.logEvent("课程视频备用服务器下载成功", fileName);
                }
                // Only the success item is marked finished; its progress comes from
                // ServerDownloadCallback, where both counts equal the file length.
                DownloadResult bean = new DownloadResult(true, progress, fileName);
                e.emit(bean);
            }

            @Override
            public void onError(String message) {
                if (primary) {
                    AppLog.logEvent("独立视频备用服务器下载失败", fileName + "," + LocaleHelper.INSTANCE.getLanguageTag() + "," + message);
                } else {
                    AppLog.logEvent("课程视频备用服务器下载失败", fileName + "," + LocaleHelper.INSTANCE.getLanguageTag() + "," + message);

                }
                RuntimeException runtimeException = new RuntimeException(message);
                // Errors are reported as an item, not through an error signal: the item is
                // unfinished and has null progress.
                DownloadResult bean = new DownloadResult(false, null, fileName);
                e.emit(bean);
            }

            @Override
            public void onProgress(DownloadProgress progress) {
                DownloadResult bean = new DownloadResult(false, progress, fileName);
                e.emit(bean);
            }
        });
    }
}

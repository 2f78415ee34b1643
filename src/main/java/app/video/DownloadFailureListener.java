/*
 * Handles a failed Firebase Storage download by logging the failure and retrying the same file
 * from the backup HTTP server through VideoDownloader. Events from that retry go into the same
 * stream sink the Firebase listeners use. Subscribers therefore see one sequence of DownloadResult
 * items, whichever source produced them.
 */
package app.video;

import app.locale.LocaleHelper;
import app.log.AppLog;
import app.model.DownloadProgress;
import app.model.DownloadResult;
import app.rx.core.StreamEmitter;
import app.rx.stream.CreatedStream;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;

public final class DownloadFailureListener implements OnFailureListener {
    public final FirebaseDownloader owner;
    public final StreamEmitter callback;

    public DownloadFailureListener(FirebaseDownloader firebaseDownloader, CreatedStream.Sink emitter) {
        this.owner = firebaseDownloader;
        this.callback = emitter;
    }

    @Override
    public void onFailure(Exception exception) {

        // Storage errors with code -13040 get no fallback download
        if (exception instanceof StorageException) {
            // For code -13040 the method returns before logging, so neither a fallback nor any
            // item reaches the stream from here.
            int i = ((StorageException) exception).getErrorCode();
            if (i == -13040) {
                return;
            }
        }
        if (owner.primary) {
            // The logged detail joins the file name, current language tag, exception class and
            // message with commas.
            AppLog.logEvent("独立视频firebase下载失败，使用备用服务器", owner.fileName + "," + LocaleHelper.INSTANCE.getLanguageTag() + "," + exception.getClass() + " " + exception.getMessage());
        } else {
            AppLog.logEvent("课程视频firebase下载失败，使用备用服务器", owner.fileName + "," + LocaleHelper.INSTANCE.getLanguageTag() + "," + exception.getClass() + " " + exception.getMessage());
        }
        // The retry writes to the same destination File that the Firebase task used.
        VideoDownloader.startDownload(owner.fileName, owner.file, new VideoDownloader.DownloadListener() {
            @Override
            public void onSuccess(DownloadProgress progress) {
                if (owner.primary) {
                    AppLog.logEvent("独立视频备用服务器下载成功", owner.fileName);
                } else {
                    AppLog.logEvent("课程视频备用服务器下载成功", owner.fileName);
                }
                // Success is the only case with the finished flag set to true; the sink gets the
                // item but is not completed here.
                DownloadResult downloadProgress = new DownloadResult(true, progress, owner.fileName);
                ((CreatedStream.Sink) callback).next(downloadProgress);
            }

            @Override
            public void onError(String message) {
                if (owner.primary) {
                    AppLog.logEvent("独立视频备用服务器下载失败", owner.fileName + "," + LocaleHelper.INSTANCE.getLanguageTag() + "," + message);

                } else {
                    AppLog.logEvent("课程视频备用服务器下载失败", owner.fileName + "," + LocaleHelper.INSTANCE.getLanguageTag() + "," + message);

                }
                RuntimeException runtimeException = new RuntimeException(message);
                // Failure is signalled as an unfinished result with null progress, which is how
                // consumers can tell it apart from an ordinary progress item.
                DownloadResult downloadProgress = new DownloadResult(false, null, owner.fileName);
                ((CreatedStream.Sink) callback).next(downloadProgress);
            }

            @Override
            public void onProgress(DownloadProgress progress) {
                DownloadResult downloadProgress = new DownloadResult(false, progress, owner.fileName);
                ((CreatedStream.Sink) callback).next(downloadProgress);
            }
        });
    }

}

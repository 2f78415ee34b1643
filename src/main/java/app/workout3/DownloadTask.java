/*
 * Manages one workout download from start to release. start launches a dedicated HandlerThread
 * with a DownloadHandler, whose messages choose an index and call startDownload. That method
 * enqueues an okdownload job whose listener feeds the shared ProgressTracker and, on completion,
 * sends message 2 so that extractZip unpacks the archive on the handler thread. onSuccess and
 * onError post to the main handler, notify the listener and release. The stopped flag, set by
 * release, makes later results and errors be dropped.
 */
package app.workout3;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.lifecycle.WorkoutUrls;

import app.daily.home.DebugLog;

import b1.CrashReporter;

import com.liulishuo.okdownload.core.cause.EndCause;

import app.util2.WorkoutPaths;

import gn.ImagePathConfig;

import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jn.WorkoutStore;

import mn.LoadCompleteListener;

import app.workout4.ProgressTracker;
import app.workout4.WorkoutLog;

import com.liulishuo.okdownload.core.listener.DownloadListener1;

import com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model;

/**
 * Downloads a workout zip, unpacks it next to the archive and reports the result.
 */
public final class DownloadTask extends BaseLoader {

    /**
     * Request options. isSilent is true only when silent is set and manual is not.
     */
    public static final class DownloadParams extends LoadParams {

        public final long workoutId;
        public final int version;
        public final boolean silent;
        public final boolean manual;

        /**
         * Every instance built here has manual false, so isSilent equals silent.
         */
        public DownloadParams(long workoutId, int version, boolean silent) {
            this.workoutId = workoutId;
            this.version = version;
            this.silent = silent;
            this.manual = false;
        }

        @Override
        public final long getId() {
            return workoutId;
        }

        public final boolean isSilent() {
            return silent && !manual;
        }
    }

    /**
     * Context used by the handler, download and unpack code.
     */
    public final Context context2;

    /**
     * Start at 0 and -1 and are set by startDownload before the job is enqueued; the listener's
     * logs and events are tagged with them.
     */
    public long workoutId;
    public int index;

    /**
     * Zip target of the current download, set in startDownload and sent as msg.obj when the
     * download completes.
     */
    public File file;
    /**
     * Set by release. onSuccess, onError and the handler's message 1 and 2 cases return early once
     * it is true.
     */
    public boolean stopped;
    /**
     * Created by the handler's message 0 and shared with the download listeners and
     * DownloadFinisher. Its flags and pending messages are changed under the tracker's own lock.
     */
    public ProgressTracker progress;

    public HandlerThread thread;
    public final LoadCallback callback;

    public DownloadHandler handler;

    /**
     * Receives progress and the final result, and is cleared at the end of release.
     */
    public ImagePathConfig.DownloadListener listener;

    public final DownloadListener1 downloadListener =
            new DownloadListener1() {
                @Override
                public void taskStart(com.liulishuo.okdownload.DownloadTask downloader,
                        Listener1Model info) {

                }

                @Override
                public void taskEnd(com.liulishuo.okdownload.DownloadTask downloader,
                        EndCause status,
                        Exception exception,
                        Listener1Model info) {
                    // Only COMPLETED counts as success; any other end cause is logged and reported
                    // as an error.
                    if (EndCause.COMPLETED == status) {
                        DebugLog.log("Workout download update success");

                        // Each success logs two events, a general one and a silent or manual one,
                        // both tagged workoutId_index such as 12_3.
                        boolean silent = ((DownloadParams) getParams()).isSilent();

                        ImagePathConfig gdi = ImagePathConfig.getInstance();
                        if (gdi.eventLogger != null) {
                            gdi.eventLogger.logEvent("WorkoutDownload_success", workoutId + "_" + index);

                            if (silent) {
                                gdi.eventLogger.logEvent("WorkoutDownload_success_silent", workoutId + "_" + index);
                            } else {
                                gdi.eventLogger.logEvent("WorkoutDownload_success_manual", workoutId + "_" + index);
                            }
                        }
                        // Sends the file to the handler thread as message 2, so the unpack runs
                        // there and not in this callback.
                        if (handler != null) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = file;
                            msg.arg1 = index;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // A CANCELED end with no exception gives just CANCELED. With an exception,
                        // its text follows the cause name directly with no separator.
                        String msg = exception == null ?
                                status.name() : status.name() + exception.getMessage();
                        WorkoutLog.logDownloadError(workoutId, index, msg, ((DownloadParams)getParams()).isSilent());
                        DebugLog.log("Workout download error = " + msg);
                        onError(msg);
                    }

                }

                @Override
                public void connected(com.liulishuo.okdownload.DownloadTask downloader, int blockCount, long currentOffset, long contentLength) {

                }

                @Override
                public void retry(com.liulishuo.okdownload.DownloadTask downloader, ResumeFailedCause info) {

                }

                @Override
                public void progress(com.liulishuo.okdownload.DownloadTask downloader, long currentOffset, long totalLength) {
                    DebugLog.log("currentOffset" + currentOffset + "totalLength" + totalLength);
                    // Same 0 to 1 fraction as the server route: 300 of 1200 bytes gives 0.25.
                    float pv = (float) currentOffset / totalLength;
                    if (progress != null) {
                        progress.advanceProgress(pv);
                    }
                }
            };

    /**
     * The thread is only created here and is started in start. Its name includes the workout id.
     */
    public DownloadTask(Context context, DownloadParams params, LoadCompleteListener callback) {
        super(context, params);
        this.context2 = context;
        this.callback = callback;
        thread = new HandlerThread("download_thread:" + params.workoutId);
        stopped = false;
        workoutId = 0;
        // An index of -1 means no download index has been chosen yet.
        index = -1;
    }

    public com.liulishuo.okdownload.DownloadTask downloader;

    @Override
    public final LoadParams getParams() {
        return (DownloadParams) params;
    }

    @Override
    public final void start() {
        // Call once. HandlerThread.start throws if the thread was already started, and getLooper
        // blocks until the new thread's looper is ready. Message 0 then begins the work.
        stopped = false;
        if (thread != null) {
            thread.start();
            if (thread != null) {
                handler = new DownloadHandler(this, thread.getLooper());
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Called on the handler thread once an index is chosen. It sets the tracker's head start,
     * queues tracker message 1 a second out, records id and index, resolves the remote URL and the
     * local zip, and enqueues an okdownload job that reports through downloadListener.
     */
    public final void startDownload(Context context, long workoutId, int index) {
        try {
            ProgressTracker tracker = progress;
            if (tracker != null) {
                synchronized (tracker) {
                    tracker.headStart = true;
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = 1;
                    Handler trackerHandler = tracker.handler;
                    if (trackerHandler != null) {
                        trackerHandler.sendMessageDelayed(message, 1000L);
                    }
                }
            }
            this.workoutId = workoutId;
            this.index = index;
            String remoteUrl = WorkoutUrls.getRemoteUrl(context, workoutId, index);
            File zipFile = WorkoutPaths.getZipFile(context, workoutId, index);
            file = zipFile;
            String localPath = zipFile.getParent();
            String fileName = zipFile.getName();
            // The builder needs a separate folder and file name, so a zip path with no parent
            // fails here.
            if (localPath == null || localPath.isEmpty()) {
                WorkoutLog.logDownloadError(workoutId, index, "Workout download failed: zip file parent path is error", ((DownloadParams) getParams()).isSilent());
                onError("Workout download failed: zip file parent path is error");
                return;
            }
            WorkoutLog.logDownloadBegin(((DownloadParams) getParams()).workoutId, ((DownloadParams) getParams()).isSilent());
            DebugLog.log("remoteUrl = " + remoteUrl + ",localPath = " + zipFile.getPath());
            com.liulishuo.okdownload.DownloadTask.Builder builder = new com.liulishuo.okdownload.DownloadTask.Builder(remoteUrl, localPath, fileName);
            // Progress callbacks come at most every 100 ms, a file that is already complete is
            // downloaded again, and one connection is used.
            builder.setMinIntervalMillisCallbackProcess(100);
            builder.setPassIfAlreadyCompleted(false);
            builder.setConnectionCount(1);
            downloader = builder.build();
            downloader.enqueue(downloadListener);
        } catch (Exception e) {
            // Any failure while preparing the job is logged, sent to the crash reporter and
            // reported as "download:" plus the exception message.
            e.printStackTrace();
            WorkoutLog.logDownloadError(workoutId, index, "download:" + e.getMessage(),((DownloadParams)getParams()).isSilent());
            CrashReporter.getInstance().recordException(e);
            onError("download:" + e.getMessage());
        }
    }

    /**
     * Sets stopped first, then cancels the job, quits the thread and reports completion with the
     * workout id. Exceptions are printed and swallowed, and listener is cleared after the try, so
     * it is cleared even when they occur.
     */
    public final void release() {
        stopped = true;
        synchronized (DownloadTask.class) {
        }
        try {
            if (downloader != null) {
                downloader.cancel();
            }
            // Nulling the thread keeps a second release from quitting it again.
            if (thread != null) {
                thread.quit();
                thread = null;
            }
            if (callback != null) {
                ((LoadCompleteListener) callback).onComplete(((DownloadParams) params).workoutId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        listener = null;
    }

    public final void onError(final String msg) {
        // stopped is checked when the result is posted, not when the Runnable runs. The listener
        // call and release then run on the main thread.
        if (stopped) {
            return;
        }
        WorkoutStore.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(msg);
                }
                release();
            }
        });
    }

    public final void onSuccess() {
        if (stopped) {
            return;
        }
        WorkoutStore.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess();
                }
                release();
            }
        });
    }

    /**
     * Unpacks the archive into its own folder on the calling thread, then sets the tracker to full
     * and hands over to DownloadFinisher. Failures inside the try are logged as zip errors and
     * reported through the task's onError.
     */
    public static void extractZip(int index,
            long workoutId,
            Context context,
            DownloadTask downloader,
            File file) {
        ImagePathConfig gdi = ImagePathConfig.getInstance();

        ImagePathConfig.EventLogger logger = gdi.eventLogger;
        if (logger != null) {
            logger.flush();
        }

        String zipPath = file.getAbsolutePath();
        String localPath = file.getParentFile().getAbsolutePath();
        DownloadFinisher downloadFinisher = new DownloadFinisher(index,
                workoutId,
                context,
                downloader,
                file);

        try {
            ZipInputStream inputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            try {
                ZipEntry zipEntry;
                byte[] buffer = new byte[8192];
                while ((zipEntry = inputStream.getNextEntry()) != null) {
                    // Entry names are resolved against the zip's folder. The canonical check below
                    // aborts the whole unpack for any entry whose path leaves that folder, such as
                    // one named ../x.
                    File unzipFile = new File(localPath, zipEntry.getName());
                    if (zipEntry.isDirectory()) {
                        // A folder is created for each directory entry and for each file's parent,
                        // since entries may come in any order.
                        if (!unzipFile.isDirectory() && !unzipFile.mkdirs()) {
                            throw new FileNotFoundException("Failed to ensure directory: " +
                                    unzipFile.getAbsolutePath());
                        }
                    } else {
                        File parentDir = unzipFile.getParentFile();
                        if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
                            throw new FileNotFoundException("Failed to ensure directory: " +
                                    parentDir.getAbsolutePath());
                        }
                    }
                    String canonicalPath = new File(localPath).getCanonicalPath();
                    if (!unzipFile.getCanonicalPath().startsWith(canonicalPath)) {
                        throw new Exception(String.format(
                                "Found Zip Path Traversal Vulnerability with %s", canonicalPath));
                    }
                    // A directory entry has no data to copy once its folder exists.
                    if (zipEntry.isDirectory()) {
                        continue;
                    }
                    FileOutputStream fos = new FileOutputStream(unzipFile);
                    try {
                        int readByte;
                        // read on a ZipInputStream stops at the end of the current entry, so this
                        // loop copies exactly one file.
                        while ((readByte = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, readByte);
                            fos.flush();
                        }
                    } finally {
                        fos.close();
                    }
                }
            } finally {
                inputStream.close();
            }
            // After the unpack the tracker is stopped and set to 80 plus 20 times the unzip
            // fraction; with the fraction fixed at 1.0 this gives 100.
            ProgressTracker tracker = downloadFinisher.task.progress;
            if (tracker != null) {
                float unzipProgress = 100 / 100.0F;
                synchronized (tracker) {
                    tracker.stopped = true;
                    tracker.headStart = false;
                    if (!(unzipProgress < 0.0F)) {
                        // unzipping fills the last 20 points of the progress bar
                        tracker.setProgress((int) (unzipProgress * 20.0F + 100.0F - 20.0F));
                    }
                }
            }
            downloadFinisher.finish();
        } catch (final Exception e) {
            // The finisher's index and id tag the log, so the error matches the download it came
            // from.
            final String msg = "ZipThread error:" + e.getMessage();
            WorkoutLog.logZipError(downloadFinisher.index,downloadFinisher.workoutId,msg);
            downloadFinisher.task.onError(msg);
        }

    }

}

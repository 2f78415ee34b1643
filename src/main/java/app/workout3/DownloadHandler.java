/*
 * Drives a workout download as a state machine of messages on the task's background looper.
 * Message 0 checks for an existing download and for network, creates the progress tracker, then
 * either downloads at a known index or fetches the remote index list. SuccessRelay answers that
 * fetch with message 1, which stores the data and picks the index. Message 3 builds a direct
 * server request whose callback sends message 2, the same message DownloadTask's okdownload
 * listener sends, and message 2 unpacks the zip.
 */
package app.workout3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.daily.home.DebugLog;

import b1.CrashReporter;

import d.DownloadCallback;

import download.DownloadRequest;
import download.FileDownloadRequest;

import gn.ImagePathConfig;

import java.io.File;

import jn.WorkoutStore;

import app.workout3.DownloadTask.DownloadParams;

import app.workout4.NetworkUtils;
import app.workout4.ProgressTracker;
import app.workout4.WorkoutLog;

/**
 * Holds only the owning task; all state it reads and writes lives on DownloadTask and its params.
 */
public final class DownloadHandler extends Handler {

    public final DownloadTask task;

    public DownloadHandler(DownloadTask task, Looper looper) {
        super(looper);
        this.task = task;
    }

    // 0: start, 1: remote config loaded, 2: zip downloaded, 3: download from the workout server
    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // A non-silent request for a workout that is already downloaded succeeds at once,
                // with no network check or tracker. Silent requests skip this check and download
                // again.
                if (!((DownloadParams) task.params).silent) {
                    ImagePathConfig gdi = ImagePathConfig.getInstance();
                    if (gdi.isDownloaded(task.context2,
                            ((DownloadParams) task.params).workoutId)) {
                        task.onSuccess();
                        return;
                    }
                }
                // Without a connection the task fails before any tracker exists.
                if (!NetworkUtils.isNetworkConnected(
                        task.context2)) {
                    task.onError("Network is error");
                    return;
                }
                // The tracker is stored on the task before any download starts, so the download
                // listeners and DownloadFinisher can find it.
                ProgressTracker tracker = new ProgressTracker(WorkoutStore.mainHandler,
                        new ProgressRelay(task));
                task.progress = tracker;
                // Under the tracker lock, the first tick (message 0, arg1 1) is queued one second
                // out.
                synchronized (tracker) {
                    tracker.stopped = false;
                    tracker.running = true;
                    Message startMessage = new Message();
                    startMessage.what = 0;
                    startMessage.arg1 = 1;
                    Handler trackerHandler = tracker.handler;
                    if (trackerHandler != null) {
                        trackerHandler.sendMessageDelayed(startMessage, 1000L);
                    }
                }
                // The index is chosen in this order: an explicit version of 0 or more; else a
                // cached index unless the request is manual; else the index list is fetched and
                // work resumes at message 1. For version -1, cached index 4 and manual false, the
                // download starts at index 4.
                if (((DownloadParams) task.params).version >= 0) {
                    task.startDownload(task.context2,
                            ((DownloadParams) task.params).workoutId,
                            ((DownloadParams) task.params).version);
                } else {
                    int idx = WorkoutStore.getCachedIndex(((DownloadParams) task.params).workoutId);

                    if (idx >= 0 && ((DownloadParams) task.params).manual == false) {
                        task.startDownload(task.context2,
                                ((DownloadParams) task.params).workoutId,
                                idx);
                    } else {
                        WorkoutStore.fetchWorkoutIndex(task.context2,
                                new SuccessRelay(task));
                    }
                }
                break;

            case 1: {
                // The tracker is stopped before the stopped check, so it also halts for a task
                // released while the fetch was in flight.
                if (task.progress != null) {
                    task.progress.stop();
                }
                DebugLog.log("onSuccess:" + msg.obj);
                if (task.stopped) {
                    return;
                }
                // The fetched text in msg.obj is stored and an index is returned; a negative
                // result means the workout id is absent and takes the error branch.
                final int index = WorkoutStore
                        .storeWorkoutData(
                                ((DownloadParams) task.params).workoutId,
                                task.context2,
                                (String) msg.obj
                        );
                if (index >= 0) {
                    if (((DownloadParams) task.params).manual) {
                        // A manual request for a downloaded workout whose stored index is at least
                        // the fetched one needs no download. Fetched 2 against stored 3 succeeds
                        // at once; fetched 4 against stored 3 downloads.
                        if (ImagePathConfig
                                .getInstance()
                                .isDownloaded(task.context2,
                                        ((DownloadParams) task.params).workoutId) &&
                                index <=
                                        WorkoutStore.loadWorkoutMap(task.context2)
                                                .get(((DownloadParams) task.params).workoutId)) {
                            task.onSuccess();
                            return;
                        }
                    }

                    task.startDownload(task.context2,
                            ((DownloadParams) task.params).workoutId, index);
                } else {
                    String message = "remoteconfig don't have workoutId:" + ((DownloadParams) task.params).workoutId;
                    WorkoutLog.logDownloadError(((DownloadParams) task.params).workoutId, -1, message, ((DownloadParams) task.params).isSilent());
                    task.onError(message);
                }
            }
            break;

            case 2: {
                // msg.arg1 carries the index and msg.obj the zip file, whichever sender posted
                // message 2.
                if (task.stopped) {
                    return;
                }
                // extractZip reports its own failures. This catch covers anything thrown before
                // its try, such as a file with no parent folder.
                try {
                    DownloadTask.extractZip(
                            msg.arg1,
                            ((DownloadParams) task.params).workoutId,
                            task.context2,
                            task,
                            (File) msg.obj);

                } catch (Exception e) {
                    final String msgerror = "ZipThread error:" + e.getMessage();
                    WorkoutLog.logZipError(msg.arg1,((DownloadParams) task.params).workoutId,msgerror);
                    task.onError(msgerror);
                    e.printStackTrace();
                }
            }
            break;

            case 3 : {

                // Builds a direct download into the file in msg.obj for index msg.arg1. The query
                // carries the package name, the app version name and the id as workoutId_index,
                // for example id=12_3.
                DownloadRequest request = new FileDownloadRequest();
                request.target = (File) msg.obj;
                final int index = msg.arg1;
                String pkg = task.context2.getPackageName();
                StringBuilder sb = new StringBuilder();
                sb.append("https://downloads.example/api/workout/download?pkg=");
                sb.append(pkg);
                sb.append("&version=");
                Context context = task.context2;
                String versionName = "";
                // If the package lookup fails, the version parameter stays empty and the request
                // still goes out.
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                sb.append(versionName);
                sb.append("&id=");
                sb.append(((DownloadParams) task.params).workoutId);
                sb.append("_");
                sb.append(index);
                final String downloadUrl = sb.toString();
                request.url = downloadUrl;
                request.callback = new DownloadCallback() {
                    @Override
                    public final void onSuccess(File file) {
                        DebugLog.log("download workout from server success");
                        // Success hands over to message 2 with the same index, joining the
                        // okdownload route. With no handler, the file is neither unpacked nor
                        // reported.
                        if (task.handler != null) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = file;
                            msg.arg1 = index;
                            task.handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public final void onError(Throwable ex) {
                        final String msgerror = "" + ex.getMessage();

                        Context context = task.context2;

                        // The exception is sent to the crash reporter before the task reports its
                        // message and releases.
                        CrashReporter.getInstance().recordException(ex);

                        DebugLog.log("download workout from server error");
                        task.onError(msgerror);
                    }

                    @Override
                    public final void onProgress(long progress, long total) {
                        // Fraction received, from 0 to 1: 512 of 2048 bytes gives 0.25. A total of
                        // 0 makes the float division give Infinity or NaN instead of throwing.
                        float pv = (float) (progress) / (float) total;
                        DebugLog.log("onDownloadProgress from server: " + pv);
                        if (task.progress != null) {
                            task.progress.advanceProgress(pv);
                        }
                    }
                };

                DebugLog.log("download workout from server start");
                // The request is run directly on this handler's thread rather than queued
                // elsewhere.
                request.run();
            }

            break;

        }

    }

}

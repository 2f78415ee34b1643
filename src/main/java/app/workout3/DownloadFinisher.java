/*
 * Finishes one downloaded workout after its archive has been unpacked. It fills the progress
 * tracker, deletes the zip and checks the unpacked workout, then either records the workout as
 * downloaded or reports an error. DownloadTask.extractZip builds one instance per archive and
 * calls finish after a successful unpack; the result goes back through the owning task's onSuccess
 * or onError.
 */
package app.workout3;

import android.content.Context;
import android.os.Handler;

import app.util2.WorkoutPaths;

import gn.ImagePathConfig;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jn.WorkoutStore;

import app.workout4.ProgressTracker;
import app.workout4.WorkoutLog;

public final class DownloadFinisher {

    public final DownloadTask task;
    public final Context context;
    public final File file;
    public final long workoutId;
    public final int index;

    public DownloadFinisher(int index,
            long workoutId,
            Context context,
            DownloadTask task,
            File file) {
        this.task = task;
        this.context = context;
        this.file = file;
        this.workoutId = workoutId;
        this.index = index;
    }

    /**
     * Runs on the thread that unpacked the archive. Pending tracker messages are cleared under the
     * tracker lock before progress is forced to 100, so a delayed tick cannot overwrite the final
     * value.
     */
    public final void finish() {
        ProgressTracker tracker = task.progress;
        if (tracker != null) {
            synchronized (tracker) {
                Handler trackerHandler = tracker.handler;
                if (trackerHandler != null) {
                    trackerHandler.removeCallbacksAndMessages(null);
                }
                tracker.setProgress(100);
            }
        }
        if (context == null) {
            task.onError("context is null");
            return;
        }
        // The zip is deleted whatever the check below decides, so a failed check leaves no archive
        // to unpack again.
        file.delete();
        if (WorkoutPaths.isValidZip(context,
                workoutId,
                index)) {
            // A one-entry map from id to index is saved; workout 12 at index 3 gives {12=3}.
            Map<Long, Integer> indexes = new ConcurrentHashMap<>();
            indexes.put(workoutId, index);
            WorkoutStore.saveWorkoutMap(context, indexes);
            WorkoutStore.markDownloaded(context, workoutId, index);

           ImagePathConfig gdi = ImagePathConfig.getInstance();
           if (gdi.eventLogger != null) {
               gdi.eventLogger.logEvent("WorkoutDownload_zip_success",workoutId + "_" + index);
           }
            task.onSuccess();

        } else {
            final String msg = "download success,but file is error";
            WorkoutLog.logZipError(index,workoutId,msg);
            task.onError(msg);
        }
    }

}

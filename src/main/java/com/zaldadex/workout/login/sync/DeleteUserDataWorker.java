/*
 * Deletes the data stored under FirebaseUtils' user data path in Firebase Storage as a WorkManager
 * job, and reports the outcome as the work result. doWork hands off to deleteUserData, which first
 * checks for a connected network, then starts the storage delete and suspends until the task's
 * success or failure listener resumes it. A missing network, a failed delete or an exception
 * thrown while setting up the delete each return a failure whose message buildErrorData stores
 * under the key param_sync_error_msg.
 */
package com.zaldadex.workout.login.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.core.lg.FirebaseUtils;
import androidx.core.lg.sync.SyncLog;
import com.google.firebase.storage.StorageReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class DeleteUserDataWorker extends CoroutineWorker {

    /**
     * Application context taken in the constructor; in this class it is used only to reach the
     * connectivity service.
     */
    public final Context appContext;

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        return deleteUserData(continuation);
    }

    public final Object deleteUserData(Continuation<? super ListenableWorker.Result> continuation) {
        // Suspends until the storage delete task reports success or failure.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));

        try {
            // A missing service or one of another type is treated like no network: it becomes
            // null, and the check below fails the work.
            Object systemService = appContext.getSystemService("connectivity");
            if (!(systemService instanceof ConnectivityManager)) {
                systemService = null;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (!(activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false)) {
                Data errorData = buildErrorData("no network");
                safeContinuation.resumeWith(new ListenableWorker.Result.Failure(errorData));
            } else {
                Thread currentThread = Thread.currentThread();
                String message = "start delete user data: " + currentThread.getName();
                if (SyncLog.INSTANCE.getEnableLog()) {
                    Log.i("--sync-log--", message);
                }
                StorageReference storageRef = FirebaseUtils.getFirebaseStorage().child(FirebaseUtils.getUserDataStoragePath());
                // The listeners run later, and resuming from one of them ends the suspension begun
                // by getOrThrow below; the task reports either success or failure, and a
                // SafeContinuation accepts one resume.
                storageRef.delete()
                        .addOnSuccessListener(unused -> safeContinuation.resumeWith(ListenableWorker.Result.success()))
                        .addOnFailureListener(error -> safeContinuation.resumeWith(
                                new ListenableWorker.Result.Failure(buildErrorData(error.getMessage()))));
            }
        } catch (Exception exception) {
            // Errors thrown before the task starts, for example while building the storage
            // reference, become a failure result instead of escaping the worker.
            exception.printStackTrace();
            Data errorData = buildErrorData(exception.getMessage());
            safeContinuation.resumeWith(new ListenableWorker.Result.Failure(errorData));
        }
        // Returns the result at once if a resume has already happened, as in the no-network case;
        // otherwise it returns the suspended marker, so the coroutine waits for a listener.
        return safeContinuation.getOrThrow();
    }

    /**
     * Wraps a message as output data, which observers of the work can read back from the failed
     * work's output.
     */
    public final Data buildErrorData(String str) {
        Data data = new Data.Builder().putString("param_sync_error_msg", str).build();
        return data;
    }

    public DeleteUserDataWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.appContext = getApplicationContext();
    }
}

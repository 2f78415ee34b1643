/*
 * Deletes the user data object at FirebaseUtils' storage path in Firebase Storage as a
 * suspend-style call. deleteUserData wraps the caller's continuation, checks connectivity, starts
 * the Storage delete and resumes with a WorkerResult from listeners on the main thread. doWork
 * only forwards to deleteUserData. The returned object is the WorkerResult when it was known
 * before returning, or the coroutine suspension marker while the delete is still pending.
 */
package androidx.core.lg.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.lg.FirebaseUtils;

import com.common.app.utils.context.ApplicationHolder;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;

import java.util.concurrent.Executor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class DeleteUserDataWorker {

    private final Context context = ApplicationHolder.getAppContext();
    public final Context getContext() {
        return context;
    }

    /**
     * True only when an active network exists and is connected; a missing connectivity service or
     * a null active network counts as offline.
     */
    private boolean isNetworkAvailable() {
        Object service = this.context.getSystemService("connectivity");
        boolean z = false;
        if (service instanceof ConnectivityManager) {
            NetworkInfo networkInfo = ((ConnectivityManager) service).getActiveNetworkInfo();
            if (networkInfo != null) {
                z = networkInfo.isConnected();
            }
        }
        return z;
    }

    public final Object deleteUserData(final Continuation<? super WorkerResult> continuation) {
        // Wraps the intercepted caller continuation so the result can be delivered either before
        // this method returns or later from a listener.
        final SafeContinuation<WorkerResult> safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        try {
            if (!isNetworkAvailable()) {
                // Resuming here, before returning, makes getOrThrow below return this failure
                // instead of suspending.
                safeContinuation.resumeWith(WorkerResult.Companion.failure("no network"));
            } else {
                SyncLog.INSTANCE.d("start delete user data: " + Thread.currentThread().getName());
                StorageReference child = FirebaseUtils.getFirebaseStorage().child(FirebaseUtils.getUserDataStoragePath());
                Task<Void> deleteTask = child.delete();
                // Both listeners run on the main thread, and a task ends either in success or in
                // failure, so the continuation is resumed once.
                Executor executor = TaskExecutors.MAIN_THREAD;
                deleteTask.addOnSuccessListener(executor, new OnSuccessListener<Void>() {
                    @Override
                    public final void onSuccess(Void v) {
                        SyncLog.INSTANCE.d("delete user data success");
                        safeContinuation.resumeWith(WorkerResult.Companion.success());
                    }
                });
                deleteTask.addOnFailureListener(executor, new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception exception) {
                        // Any failure other than a StorageException with code -13010 becomes a
                        // failure result carrying the exception message; that code is treated as
                        // data already deleted and reported as success.
                        if (!(exception instanceof StorageException) || ((StorageException) exception).getErrorCode() != -13010) {
                            SyncLog.INSTANCE.d("delete user data failed");
                            safeContinuation.resumeWith(WorkerResult.Companion.failure(exception.getMessage()));
                            return;
                        }
                        SyncLog.INSTANCE.d("user data has already deleted");
                        safeContinuation.resumeWith(WorkerResult.Companion.success());
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            safeContinuation.resumeWith(WorkerResult.Companion.failure(ex.getMessage()));
        }

        // Gives the WorkerResult if already resumed, otherwise the suspension marker, and a
        // listener resumes the caller later.
        Object result = safeContinuation.getOrThrow();
        return result;
    }

    public final Object doWork(Continuation<? super WorkerResult> continuation) {
        return deleteUserData(continuation);
    }
}

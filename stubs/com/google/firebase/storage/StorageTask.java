// Stand-in for Firebase Storage (firebase-storage not served): only the members this app calls.
// A transfer between a local file and the local storage folder. The copy is done when the task is created;
// its listeners are called on the main thread, as Firebase does.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class StorageTask<ResultT> {

    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private ResultT snapshot;

    /** Ends the task with the snapshot of the finished transfer. */
    void finish(ResultT snapshot) {
        this.snapshot = snapshot;
        source.setResult(snapshot);
    }

    /** Ends the task with the failure of the transfer. */
    void fail(ResultT snapshot, Exception e) {
        this.snapshot = snapshot;
        source.setException(e);
    }

    public ResultT getSnapshot() {
        return snapshot;
    }

    public boolean isComplete() {
        return source.getTask().isComplete();
    }

    /** A finished transfer can't be canceled any more. */
    public boolean cancel() {
        return !isComplete();
    }

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    /** The transfer is done at once, so a listener is told the final progress of a successful transfer. */
    public StorageTask<ResultT> addOnProgressListener(final OnProgressListener<? super ResultT> listener) {
        final Task<ResultT> task = source.getTask();
        if (task.isSuccessful()) {
            final ResultT result = task.getResult();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(result);
                }
            });
        }
        return this;
    }
}

// Stand-in for Firebase Storage (firebase-storage not served): only the members this app calls.
package com.google.firebase.storage;

/** An upload of a local file as an object. */
public class UploadTask {

    private final TaskSnapshot snapshot;
    private boolean canceled;

    UploadTask(StorageReference reference) {
        this.snapshot = new TaskSnapshot(reference);
    }

    public TaskSnapshot getSnapshot() {
        return snapshot;
    }

    public boolean cancel() {
        canceled = true;
        return true;
    }

    public static class TaskSnapshot {
        private final StorageReference storage;

        TaskSnapshot(StorageReference storage) {
            this.storage = storage;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }
}

// Stand-in for Firebase Storage (firebase-storage not served): only the members this app calls.
package com.google.firebase.storage;

/** A download of an object into a local file. */
public class FileDownloadTask {

    private final TaskSnapshot snapshot;
    private boolean canceled;

    FileDownloadTask(StorageReference reference) {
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

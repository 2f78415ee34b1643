// Stand-in for Firebase Storage (firebase-storage not served): only the members this app calls.
// A path in the local storage folder; an object is the file at that path.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    /** The last part of the path ("" for the root). */
    public String getName() {
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    File getFile() {
        return new File(storage.getRoot(), path);
    }

    /** Deletes the object; fails with {@link StorageException#ERROR_OBJECT_NOT_FOUND} when there is none. */
    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        File file = getFile();
        if (!file.isFile()) {
            source.setException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
        } else if (file.delete()) {
            source.setResult(null);
        } else {
            source.setException(new StorageException(StorageException.ERROR_UNKNOWN, "Could not delete " + path));
        }
        return source.getTask();
    }

    /** The downloads of this reference still running: transfers of the local folder end at once, so none. */
    public List<FileDownloadTask> getActiveDownloadTasks() {
        return new ArrayList<>();
    }

    /** The uploads of this reference still running: transfers of the local folder end at once, so none. */
    public List<UploadTask> getActiveUploadTasks() {
        return new ArrayList<>();
    }
}

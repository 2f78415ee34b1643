// Stand-in for Firebase Storage (firebase-storage not served): only the members this app calls.
// A path in the local storage folder; an object is the file at that path.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import android.net.Uri;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.BufferedReader;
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

    /** The generation of the object is kept beside the storage folder (files/firebase_storage.generation/<path>). */
    private File getGenerationFile() {
        return new File(storage.getRoot().getPath() + ".generation", path);
    }

    private long readGeneration() {
        File file = getGenerationFile();
        if (!file.isFile()) {
            return 0L;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0L;
        }
    }

    /** Gives the object the next generation: like Firebase's, a time in microseconds, always growing. */
    String newGeneration() throws IOException {
        long generation = Math.max(System.currentTimeMillis() * 1000L, readGeneration() + 1);
        File file = getGenerationFile();
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(String.valueOf(generation));
        }
        return String.valueOf(generation);
    }

    /** The metadata of the object; fails with {@link StorageException#ERROR_OBJECT_NOT_FOUND} when there is none. */
    public Task<StorageMetadata> getMetadata() {
        TaskCompletionSource<StorageMetadata> source = new TaskCompletionSource<>();
        if (!getFile().isFile()) {
            source.setException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
        } else {
            source.setResult(new StorageMetadata(String.valueOf(readGeneration())));
        }
        return source.getTask();
    }

    /** Downloads the object into the given local file. */
    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(this, destinationFile);
    }

    /** Uploads the local file at the uri (a file: uri) as this object. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    /** Deletes the object; fails with {@link StorageException#ERROR_OBJECT_NOT_FOUND} when there is none. */
    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        File file = getFile();
        if (!file.isFile()) {
            source.setException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
        } else if (file.delete()) {
            getGenerationFile().delete();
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

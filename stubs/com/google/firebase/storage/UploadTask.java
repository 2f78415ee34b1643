// Stand-in for Firebase Storage (firebase-storage not served): only the members this app calls.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An upload of a local file as an object; every upload gives the object a new generation. */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask(StorageReference reference, Uri uri) {
        // Runs on the calling thread and reads only file Uris; Firebase uploads in the background
        // and also reads content Uris.
        File source = new File(uri.getPath());
        File object = reference.getFile();
        long total = source.length();
        long transferred = 0;
        object.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(object)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                transferred += read;
            }
            String generation = reference.newGeneration();
            finish(new TaskSnapshot(reference, transferred, total, new StorageMetadata(generation)));
        } catch (IOException e) {
            fail(new TaskSnapshot(reference, transferred, total, null), new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
        }
    }

    public static class TaskSnapshot {
        private final StorageReference storage;
        private final long bytesTransferred;
        private final long totalByteCount;
        private final StorageMetadata metadata;

        TaskSnapshot(StorageReference storage, long bytesTransferred, long totalByteCount, StorageMetadata metadata) {
            this.storage = storage;
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
            this.metadata = metadata;
        }

        public StorageReference getStorage() {
            return storage;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        /** The metadata of the uploaded object, null until the upload has finished. */
        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}

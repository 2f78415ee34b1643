// Stand-in for Firebase Storage (firebase-storage not served): only the members this app calls.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A download of an object into a local file. */
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask(StorageReference reference, File destination) {
        File object = reference.getFile();
        if (!object.isFile()) {
            fail(new TaskSnapshot(reference, 0, -1),
                    new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
            return;
        }
        long total = object.length();
        long transferred = 0;
        // The copy runs inside the constructor on the calling thread, unlike Firebase, which
        // downloads in the background.
        try (InputStream in = new FileInputStream(object); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                transferred += read;
            }
        } catch (IOException e) {
            fail(new TaskSnapshot(reference, transferred, total), new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
            return;
        }
        finish(new TaskSnapshot(reference, transferred, total));
    }

    public static class TaskSnapshot {
        private final StorageReference storage;
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(StorageReference storage, long bytesTransferred, long totalByteCount) {
            this.storage = storage;
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public StorageReference getStorage() {
            return storage;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        /** The size of the object, -1 when unknown. */
        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}

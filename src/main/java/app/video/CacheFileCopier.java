/*
 * Makes a copy of a video's cache file by reading it through CacheInputStream and writing the
 * result to the matching copy file from VideoFiles. The caller gets the copy File on success, or
 * null on any failure, in which case the partial copy is deleted.
 */
package app.video;

import android.content.Context;

import app.io.CacheInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class CacheFileCopier {
    //复制cacheFile

    public static File copyCacheFile(int id, Context context) {
        // The numeric id becomes the name that both paths are derived from; for example, 42
        // becomes "42".
        String str = id + "";
        String absolutePath = VideoFiles.getCacheFile(context, str).getAbsolutePath();
        String absolutePath2 = VideoFiles.getCopyFile(context, str).getAbsolutePath();
        File file = new File(absolutePath);
        File file2 = new File(absolutePath2);
        BufferedInputStream bufferedInputStream = null;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // Bytes pass through CacheInputStream before buffering, so the copy holds what that
            // stream yields, not necessarily the raw cache bytes.
            bufferedInputStream = new BufferedInputStream(new CacheInputStream(fileInputStream));
            fileOutputStream = new FileOutputStream(file2);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] bArr = new byte[5120];
            while (true) {
                int read = bufferedInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(bArr, 0, read);
            }
            bufferedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the target here keeps a truncated file from being left at the copy path.
            file2.delete();
            return null;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return file2;
    }

}

package app.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用 HTTP GET 把 url 下载到文件
 */
public final class HttpDownloadRequest extends DownloadRequest {

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s each to connect and for every read; a stall ends in onError.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Anything but 200, redirects included, goes to onError before the file is opened.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http code " + code);
            }
            // This is -1 when the server sends no length, and onProgress then gets total -1.
            long total = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                // Missing folders are made here; if that fails, opening the file throws and
                // onError runs.
                parent.mkdirs();
            }
            long downloaded = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    if (callback != null) {
                        callback.onProgress(downloaded, total);
                    }
                }
            }
            if (callback != null) {
                callback.onComplete(file);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike.
                connection.disconnect();
            }
        }
    }
}

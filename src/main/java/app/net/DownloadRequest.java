package app.net;

import java.io.File;

/**
 * 下载请求：把 url 下载到 file，结果交给 callback
 */
public abstract class DownloadRequest implements Runnable {

    public File file;
    public String url;
    public DownloadCallback callback;
}

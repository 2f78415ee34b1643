package download;

import java.io.File;

import d.DownloadCallback;

/**
 * 下载请求：把 url 下载到 target，结果交给 callback
 */
public abstract class DownloadRequest implements Runnable {

    public File target;
    public String url;
    public DownloadCallback callback;
}

/*
 * Immutable pair of byte counts for a running download; the constructor stores both as given, with
 * no check against each other.
 */
package app.model;

/**
 * 下载进度：已下载字节数 / 总字节数
 */
public final class DownloadProgress {

    public final long downloaded;
    public final long total;

    public DownloadProgress(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }
}

/*
 * Immutable snapshot of a download, bundling the completed flag, a DownloadProgress and the file
 * name; each value is stored as given, null included.
 */
package app.model;

/**
 * 视频下载的状态：是否完成，进度，文件名
 */
public final class DownloadResult {

    public final boolean completed;
    public final DownloadProgress progress;
    public final String fileName;

    public DownloadResult(boolean completed, DownloadProgress progress, String fileName) {
        this.completed = completed;
        this.progress = progress;
        this.fileName = fileName;
    }
}

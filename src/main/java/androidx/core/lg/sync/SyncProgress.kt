package androidx.core.lg.sync

/**
 * Progress of the file sync: the download of the remote backup covers 10-60%, the upload of the merged data 65-95%,
 * the finished upload 100% (as in [ZipSyncUserDataWorker]).
 */
internal suspend fun updateDownloadProgress(worker: FileSyncUserDataWorker, progress: Float) {
    worker.setWorkProgress((10 + progress * 50).toInt())
}

internal suspend fun updateUploadProgress(worker: FileSyncUserDataWorker, progress: Float) {
    worker.setWorkProgress((65 + progress * 30).toInt())
}

internal suspend fun notifyUploadComplete(worker: FileSyncUserDataWorker) {
    worker.setWorkProgress(100)
}

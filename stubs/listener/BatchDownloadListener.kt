// Stand-in for the workout downloader library (not served): only the members this app calls.
package listener

/** Told how a batch of downloads goes. */
interface BatchDownloadListener {
    fun onSuccess(batchId: Long)

    fun onProgress(batchId: Long, progress: Int)

    fun onFailed(batchId: Long, error: String?)
}

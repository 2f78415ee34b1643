// Stand-in for the workout downloader library (not served): only the members this app calls.
package downloader

import task.DownloadTask

/** The batches of downloads under way, by batch id. */
class BatchDownloader private constructor() {
    val batchTaskMap = HashMap<Long, ArrayList<DownloadTask>>()

    companion object {
        @JvmStatic
        val instance: BatchDownloader by lazy { BatchDownloader() }
    }
}

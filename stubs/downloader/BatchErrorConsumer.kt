// Stand-in for the workout downloader library (not served): only the members this app calls.
package downloader

import io.reactivex.functions.Consumer

/** A file of the batch failed: the batch is dropped (so it can be started again) and its listeners are told. */
class BatchErrorConsumer(private val downloader: BatchDownloader, private val batchId: Long) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        synchronized(downloader) {
            downloader.batchTaskMap.remove(batchId)
        }
        BatchListenerManager.getListeners(batchId, true).forEach {
            it.onFailed(batchId, t.message)
        }
    }
}

// Stand-in for the workout downloader library (not served): only the members this app calls.
package downloader

import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

/** Counts the finished files of a batch, tells its listeners the progress, and the success when all are done. */
class BatchProgressConsumer(
    private val downloader: BatchDownloader,
    private val batchId: Long,
    private val totalCount: AtomicInteger,
    private val processCount: AtomicInteger,
    private val listSize: Int
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val done = processCount.incrementAndGet()
        val progress = if (listSize > 0) done * 100 / listSize else 100
        val finished = done >= totalCount.get()
        if (finished) {
            synchronized(downloader) {
                downloader.batchTaskMap.remove(batchId)
            }
        }
        BatchListenerManager.getListeners(batchId, finished).forEach {
            it.onProgress(batchId, progress)
            if (finished) {
                it.onSuccess(batchId)
            }
        }
    }
}

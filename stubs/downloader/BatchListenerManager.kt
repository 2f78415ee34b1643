// Stand-in for the workout downloader library (not served): only the members this app calls.
package downloader

import listener.BatchDownloadListener

/** The listeners of each download batch. */
object BatchListenerManager {
    private val listeners = HashMap<Long, MutableList<BatchDownloadListener>>()

    @Synchronized
    fun addListener(batchId: Long, listener: BatchDownloadListener) {
        val list = listeners.getOrPut(batchId) { ArrayList() }
        if (!list.contains(listener)) {
            list.add(listener)
        }
    }

    /** The listeners of [batchId]; with [remove] they are dropped (the batch is over). */
    @Synchronized
    fun getListeners(batchId: Long, remove: Boolean): List<BatchDownloadListener> {
        val list = if (remove) listeners.remove(batchId) else listeners[batchId]
        return ArrayList(list ?: emptyList())
    }
}

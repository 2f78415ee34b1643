/*
 * Declares the success and failure callback contract and a shared coroutine scope that must be
 * assigned before it is read.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope

object SyncSupport {

    interface SyncCallback {
        fun onSuccess()
        fun onFailure(exception: Exception)
    }

    lateinit var scope: CoroutineScope
}

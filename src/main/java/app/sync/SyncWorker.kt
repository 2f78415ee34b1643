/*
 * Default doWork always returns failure code 2 with a placeholder message, so subclasses must
 * override it.
 */
package app.sync

import android.content.Context

import core.ContextHolder

open class SyncWorker {

    val context: Context = ContextHolder.getAppContext()

    open suspend fun doWork(fullSync: Boolean): SyncResult {
        return SyncResult(2, "please implement your own synchronization logic")
    }
}

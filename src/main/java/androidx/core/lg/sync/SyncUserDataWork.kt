/*
 * Runs the worker's sync on the IO dispatcher, then turns its result code into a log line, an
 * analytics event and a listener callback, with code 1 meaning success and 2 meaning failure.
 */
package androidx.core.lg.sync

import android.content.Context
import androidx.core.lg.FirebaseUtils
import app.core.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程执行同步任务，协程仍处于活动状态时上报结果并通知监听器
 */
internal suspend fun CoroutineScope.syncUserDataWork(worker: BaseSyncUserDataWorker,
                                                     forcePush: Boolean,
                                                     context: Context,
                                                     listener: SyncManager.SyncDataListener?) {
    val resultParam = withContext(Dispatchers.IO){
        worker.doWork(forcePush)
    }
    // If the scope was cancelled while doWork ran, no log, event or callback follows, even though
    // the work itself has finished.
    if (isActive.not()) return
    val status = resultParam.code
    if (status == 1) {
        SyncLog.INSTANCE.d("sync completed success")
        SyncManager.sendEvent("account_sync_success", "${FirebaseUtils.loginedType}${"->"}${AppUtils.describe(context)}")
        listener?.onSuccess()
    } else if (status == 2) {
        val errMsg = resultParam.errMsg
        SyncLog.INSTANCE.d("sync completed fail: $errMsg")
        SyncManager.sendEvent("account_sync_fail", "$errMsg")
        listener?.onError(SyncException(errMsg))
    }
}

/*
 * Starts a sync or a remote deletion for the logged-in user and reports the outcome through an
 * optional SyncDataListener. Each request first checks the network and login state; if either
 * fails, it sets sync status 3 and calls onError at once. Otherwise a worker runs on
 * Dispatchers.IO inside a GlobalScope job, and the result is delivered on the main dispatcher. One
 * sync job and one delete job are kept. Starting a new one cancels the previous one, whose result
 * is then dropped.
 */
package androidx.core.lg.sync

import android.content.Context
import android.os.Looper
import androidx.core.lg.*
import androidx.core.lg.LoginSp
import app.sync.SyncWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.core.app.base.error.NetworkException
import com.common.app.utils.context.ApplicationHolder
import lib.core.app.base.util.NetworkChecker
import lib.stats.event.AnalyticsUtils

object SyncManager {

    /**
     * Holds the last sync job so that a later syncUserData call can cancel it before starting its
     * own.
     */
    private var currentSyncJob: Job? = null
    /**
     * Both deleteUserData and deleteUserZipData use this job, so starting either one cancels a
     * delete of the other kind that is still running.
     */
    private var currentDelJob: Job? = null

    /**
     * The reified type parameter lets callers pass the worker type as a type argument. The call
     * then goes to the Class-based overload, so all of its checks still apply.
     */
    @JvmOverloads
    inline fun <reified T : SyncWorker> syncUserData(
        context: Context,
        listener: SyncDataListener? = null,
        outOfDate: Boolean = true
    ) {
        syncUserData(context, T::class.java, listener, outOfDate)
    }

    @JvmOverloads
    fun syncUserData(
        context: Context,
        workerClass: Class<out SyncWorker>,
        listener: SyncDataListener? = null,
        outOfDate: Boolean = true
    ) {
        // Only this entry point requires the main looper, and it throws instead of reporting
        // through the listener.
        if (!isOnMainThread()) {
            throw SyncException("please call syncUserData in main thread!!")
        }
        if (!NetworkChecker.isNetworkAvailable(context)) {
            LoginSp.syncStatus = SyncStatus(3)
            listener?.onError(NetworkException())
            return
        }
        if (!isLogined()) {
            LoginSp.syncStatus = SyncStatus(3)
            listener?.onError(SyncException("can't sync without a login user"))
            return
        }

        sendEvent("account_sync_start", "")
        // Cancelling the earlier job makes its isActive check fail, so a superseded sync never
        // calls the listener.
        currentSyncJob?.cancel(null)
        // Stop running transfers of the backup file before a new sync starts
        firebaseStorage.activeDownloadTasks.forEach {
            val name = it.snapshot.storage.name
            // Only transfers whose storage name equals this file name are cancelled. Other active
            // uploads and downloads are left running.
            if (name.isNotEmpty() && name == "remote_backup.json") {
                it.cancel()
                SyncLog.INSTANCE.d(">>>>>cancel download task of $name <<<<<")
            }
        }
        firebaseStorage.activeUploadTasks.forEach {
            val name = it.snapshot.storage.name
            if (name.isNotEmpty() && name == "remote_backup.json") {
                it.cancel()
                SyncLog.INSTANCE.d(">>>>>cancel upload task of $name <<<<<")
            }
        }
        SyncLog.INSTANCE.d("start sync...")
        // When outOfDate is false, the stored status is not set to 1 here, but the worker still
        // runs with that flag.
        if (outOfDate) {
            LoginSp.syncStatus = SyncStatus(1)
        }
        listener?.onStart()

        // The worker is created by reflection from the class name, so the class needs a public
        // no-argument constructor. Otherwise it is null and onError is reported.
        val worker = createSyncWorkerInstance(workerClass.name)
        if (worker != null) {
            currentSyncJob = GlobalScope.launch(Dispatchers.Main) {
                val result = withContext(Dispatchers.IO) {
                    worker.doWork(outOfDate)
                }
                // If the job was cancelled while doWork ran, this check fails and neither callback
                // fires.
                if (isActive) {
                    // Only codes 1 and 2 reach the listener. For example, a result with code 0
                    // gives no onSuccess and no onError, even though onStart has already fired.
                    if (result.code == 1) {
                        listener?.onSuccess()
                    } else if (result.code == 2) {
                        listener?.onError(SyncException(result.message))
                    }
                }
            }
        } else {
            listener?.onError(SyncException("can't get worker instance"))
        }
    }

    /**
     * Catches Throwable, so a missing class, a wrong supertype or a constructor that fails all
     * come back as null.
     */
    private fun createSyncWorkerInstance(className: String): SyncWorker? {
        return try {
            Class.forName(className).asSubclass(SyncWorker::class.java)
                .getDeclaredConstructor().newInstance() as SyncWorker
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun isOnMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    fun sendEvent(title: String, detail: String) {
        AnalyticsUtils.logEvent(ApplicationHolder.application(), title, detail)
    }

    @JvmOverloads
    fun deleteUserData(context: Context, listener: SyncDataListener? = null) {
        if (!NetworkChecker.isNetworkAvailable(context)) {
            LoginSp.syncStatus = SyncStatus(3)
            listener?.onError(NetworkException())
            return
        }
        if (!isLogined()) {
            LoginSp.syncStatus = SyncStatus(3)
            listener?.onError(SyncException("can't delete without a login user"))
            return
        }

        // Cancels any running delete, whether a data delete or a zip delete, before starting this
        // one.
        currentDelJob?.cancel(null)
        currentDelJob = GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                DeleteUserDataWorker().doWork()
            }
            // As in sync, a cancelled delete reports nothing. Only code 1 gives success and code 2
            // gives an error with the worker's errMsg.
            if (isActive) {
                if (result.code == 1) {
                    SyncLog.INSTANCE.d("delete completed success")
                    listener?.onSuccess()
                } else if (result.code == 2) {
                    val errMsg = result.errMsg
                    SyncLog.INSTANCE.d("delete completed fail: $errMsg")
                    listener?.onError(SyncException(errMsg))
                }
            }
        }
    }

    @JvmOverloads
    fun deleteUserZipData(context: Context, listener: SyncDataListener? = null) {
        if (!NetworkChecker.isNetworkAvailable(context)) {
            LoginSp.syncStatus = SyncStatus(3)
            listener?.onError(NetworkException())
            return
        }
        if (!isLogined()) {
            LoginSp.syncStatus = SyncStatus(3)
            listener?.onError(SyncException("can't delete without a login user"))
            return
        }

        currentDelJob?.cancel(null)
        currentDelJob = GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                DeleteUserZipDataWorker().doWork()
            }
            if (isActive) {
                if (result.code == 1) {
                    SyncLog.INSTANCE.d("delete completed success")
                    listener?.onSuccess()
                } else if (result.code == 2) {
                    val errMsg = result.errMsg
                    SyncLog.INSTANCE.d("delete completed fail: $errMsg")
                    listener?.onError(SyncException(errMsg))
                }
            }
        }
    }

    /**
     * onStart has an empty default, so implementers only need onSuccess and onError. Only
     * syncUserData calls onStart.
     */
    interface SyncDataListener {
        fun onStart() {}
        fun onSuccess()
        fun onError(e: Exception)
    }
}

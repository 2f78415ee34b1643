/*
 * Syncs the user's data file with Firebase Storage as a WorkManager coroutine job. It first
 * fetches a remote value and compares it with the one SyncStats cached. If they match it reads the
 * local cache; otherwise it downloads into that cache. The data then passes through the
 * overridable validateRemoteData hook, and the result is uploaded only when it differs. Firebase's
 * callback tasks are turned into suspend calls with suspendCoroutine, with the listener classes
 * holding the continuation. Progress goes out as 10, 60, 65 and then 100 or the upload, and each
 * outcome reports SyncEvent 2 on success or 3 on failure.
 */
package com.zaldadex.workout.login.sync

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.zaldadex.workout.login.SyncStats
import com.zaldadex.workout.login.firebaseStorage
import com.zaldadex.workout.login.getUserDataStoragePath
import com.zaldadex.workout.login.localCacheFile
import com.zaldadex.workout.login.userDataFile
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

open class BaseSyncUserDataWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    protected val appContext: Context = applicationContext

    private var downloadTask: FileDownloadTask? = null
    private var uploadTask: UploadTask? = null

    override suspend fun doWork(): Result = syncUserData()

    open suspend fun syncUserData(): Result {
        // Not inside the try below, so a failure here propagates out of doWork instead of
        // producing getFailureData.
        val remoteData = fetchRemoteData()
        reportProgress(10)

        val usableData = try {
            // An empty remote value, such as the -13010 "no object" case, always forces a download
            // rather than using the cache.
            if (remoteData.isNotEmpty()
                && SyncStats.cachedRemoteData() == remoteData
            ) {
                getRemoteDataFromLocalCache()
            } else {
                downloadRemoteData(remoteData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (SyncLog.enabled) Log.e("--sync-log--", "get remote data exception")
            SyncStats.report(SyncEvent(3))
            return Result.failure(getFailureData(e.message))
        }
        reportProgress(60)

        // The hook runs on the IO dispatcher. Any exception it throws becomes null, and the elvis
        // branch turns that null into a failure result.
        val mergedData = withContext(Dispatchers.IO) {
            try {
                validateRemoteData(usableData)
            } catch (e: Exception) {
                if (SyncLog.enabled) {
                    Log.e("--sync-log--", "merge data exception error")
                }
                e.printStackTrace()
                null
            }
        } ?: run {
            SyncStats.report(SyncEvent(3))
            return Result.failure(getFailureData("merge data error"))
        }
        reportProgress(65)

        // An empty merged result counts as a successful sync with nothing uploaded, and the last
        // sync time is updated.
        if (mergedData.isNullOrEmpty()) {
            if (SyncLog.enabled) Log.i("--sync-log--", "merged data is empty")
            val syncEvent = SyncEvent(2)
            SyncStats.report(syncEvent)
            SyncStats.updateLastSyncTime(syncEvent.time)
            return Result.success()
        } else if (mergedData != usableData) {
            // 数据需要上传
            return uploadMergedData(mergedData)
        } else {
            if (SyncLog.enabled) Log.i("--sync-log--", "merged data == remote data")
            reportProgress(100)
            val syncEvent = SyncEvent(2)
            SyncStats.report(syncEvent)
            SyncStats.updateLastSyncTime(syncEvent.time)
            return Result.success()
        }
    }

    /**
     * With this default, merged equals the input, so the base worker never uploads and ends in the
     * "merged data == remote data" branch.
     */
    protected open fun validateRemoteData(remoteData: String): String {
        return remoteData
    }

    /**
     * The data is written to userDataFile and then that file is uploaded. The continuation is
     * resumed by one of the listeners, or directly below if a step throws synchronously.
     */
    private suspend fun uploadMergedData(mergedData: String) = suspendCoroutine<Result> { cont ->
        try {
            val toWriteFile = userDataFile(appContext)
            toWriteFile.writeText(mergedData)
            val storageRef = firebaseStorage.child(getUserDataStoragePath())
            uploadTask = storageRef.putFile(Uri.fromFile(toWriteFile))
            uploadTask?.apply {
                addOnSuccessListener(UploadSuccessListener(cont, this@BaseSyncUserDataWorker, mergedData))
                addOnFailureListener(UploadFailureListener(cont, this@BaseSyncUserDataWorker, mergedData))
                addOnProgressListener(UploadProgressListener(cont, this@BaseSyncUserDataWorker, mergedData))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SyncStats.report(SyncEvent(3))
            cont.resume(Result.failure(getFailureData(e.message)))
        }
    }

    /**
     * The success path resumes through FetchRemoteDataListener, which receives the continuation.
     */
    private suspend fun fetchRemoteData() = suspendCoroutine<String> { cont ->
        firebaseStorage
            .child(getUserDataStoragePath())
            .metadata
            .addOnSuccessListener(FetchRemoteDataListener(cont))
            .addOnFailureListener { e ->
                // -13010: no backup object exists remotely yet
                if (e is StorageException && e.errorCode == -13010) cont.resume("") else cont.resumeWithException(e)
            }
    }

    /**
     * Reads the file synchronously. Any read error is rethrown as SyncException, which
     * syncUserData catches and turns into a failure.
     */
    private suspend fun getRemoteDataFromLocalCache() = suspendCoroutine<String> { cont ->
        try {
            val cachedData = localCacheFile(appContext).readText()
            if(SyncLog.enabled) Log.i("--sync-log--", "getRemoteDataFromLocalCache")
            cont.resume(cachedData)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            if(SyncLog.enabled) Log.e("--sync-log--", "getRemoteDataFromLocalCache error")
            cont.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
        }
    }

    /**
     * Downloads into the same localCacheFile that getRemoteDataFromLocalCache reads. remoteVersion
     * is passed to the listeners along with the file.
     */
    private suspend fun downloadRemoteData(remoteVersion: String) = suspendCoroutine<String> { cont ->
        try {
            val storageRef = firebaseStorage.child(getUserDataStoragePath())
            val toWriteFile = localCacheFile(appContext)
            downloadTask = storageRef.getFile(toWriteFile)
            downloadTask?.apply {
                addOnSuccessListener(DownloadSuccessListener(toWriteFile, cont, this@BaseSyncUserDataWorker, remoteVersion))
                addOnFailureListener(DownloadFailureListener(toWriteFile, cont, this@BaseSyncUserDataWorker, remoteVersion))
                addOnProgressListener(DownloadProgressListener(toWriteFile, cont, this@BaseSyncUserDataWorker, remoteVersion))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            cont.resumeWithException(SyncException("getFirebaseBackup error"))
        }
    }

    /**
     * Output data for failed runs, stored under "param_sync_error_msg". The message may be null,
     * for example when an exception had none.
     */
    fun getFailureData(msg: String?): Data {
        return Data.Builder()
            .putString("param_sync_error_msg", msg)
            .build()
    }

    /**
     * Publishes progress on a 0–100 scale under "param_sync_progress" through WorkManager's
     * setProgress.
     */
    suspend fun reportProgress(progress: Int) {
        setProgress(
            Data.Builder()
                .putInt("param_sync_progress", progress)
                .build()
        )
    }
}

package androidx.core.lg.sync

import android.net.Uri
import android.util.Log
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.b_2
import com.google.firebase.storage.c_2
import com.google.firebase.storage.e_2
import com.google.firebase.storage.g_2
import com.google.firebase.storage.h
import com.google.firebase.storage.i_2
import com.google.firebase.storage.w_2
import com.google.firebase.storage.z_2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.SyncLog
import lq.c1_2
import lq.q0_2
import app.sync.SyncException
import app.sync.SyncResult
import app.sync.SyncWorker
import app.sync.VersionConflictException
import syncdata.SyncDataStore
import app.daily.home.AppUtils
import ziputils.ZipUtils

open class ZipSyncUserDataWorker : SyncWorker() {

    private var curFileDownloadTask: b_2? = null
    private var curFileUploadTask: z_2? = null

    override suspend fun doWork(forceAction: Boolean): SyncResult {
        return syncData(forceAction)
    }

    open suspend fun syncData(forceAction: Boolean): SyncResult {
        val firebaseGeneration = getFirebaseGeneration()

        // start work
        setWorkProgress(10)

        // check local data
        try {
            if (firebaseGeneration.isNotEmpty() &&
                (SyncDataStore.getPreferences().getString("sync_remote_generation", "") ?: "") == firebaseGeneration
            ) {
                // local cache remoteData is newest remoteData
                getRemoteDataFromLocalCache()
            } else {
                if (firebaseGeneration.isNotEmpty() && !forceAction) {
                    throw VersionConflictException()
                }
                getFirebaseBackup(firebaseGeneration)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            if (SyncLog.isDebug) {
                Log.e("--sync-log--", "get remote data exception")
            }

            if (exception !is VersionConflictException)
                SyncDataStore.setSyncStatus(SyncStatus(3))

            return SyncResult(2, exception.message)
        }

        // get remote data finished
        setWorkProgress(60)

        // merge local & remote
        val resultCode = withContext(q0_2.b) {
            try {
                mergeUserData()
            } catch (exception: Exception) {
                exception.printStackTrace()
                -1
            }
        }

        if (resultCode == -1) {
            SyncDataStore.setSyncStatus(SyncStatus(3))
            return SyncResult(2, "merge data error")
        }
        setWorkProgress(65)

        if (resultCode == 0) {
            // merged == remoteData
            if (SyncLog.isDebug) {
                Log.i("--sync-log--", "merged data == remote data")
            }
            setWorkProgress(100)

            SyncStatus(2).also {
                SyncDataStore.setSyncStatus(it)
                SyncDataStore.setLastSyncTime(it.time)
            }

            return SyncResult(1, "")
        }

        // merged != remoteData
        return pushBackupToFirebase()
    }

    open fun mergeUserData(): Int {
        return 0
    }

    private suspend fun getFirebaseBackup(newestGeneration: String): String {
        return suspendCoroutine { cont ->
            try {
                val storageRef = c_2.a().c().b(AppUtils.getUserDataZipPath())
                val remoteDataFile = AppUtils.getOrCreateUserFile(context, "remote_data.zip")
                val job =
                    storageRef.f(remoteDataFile).apply {
                        curFileDownloadTask = this
                    }
                job.f.a(null, null, g_2<b_2.a_2> { progress ->
                    val percent = progress.c * 1.0f / progress.`this$0$`.p
                    c1_2.a.launch {
                        setWorkProgress((10 + percent * 50).toInt())
                    }

                    if (SyncLog.isDebug) {
                        Log.i("--sync-log--", "getFirebaseBackup progress: $percent")
                    }
                })
                job.b.a(null, null, object : OnSuccessListener<b_2.a_2> {
                    override fun onSuccess(snapshot: b_2.a_2) {
                        SyncDataStore.setRemoteGeneration(newestGeneration)

                        if (SyncLog.isDebug) {
                            Log.i("--sync-log--", "getFirebaseBackup success")
                        }

                        ZipUtils.unzip(
                            remoteDataFile,
                            AppUtils.getUserDataFile(context, "remote_data_files").absolutePath,
                            { -> cont.resume("") },
                            { errInfo ->
                                cont.resumeWithException(SyncException("getRemoteDataFromLocalCache unzip error, $errInfo"))
                            }
                        )
                    }
                })
                job.c.a(null, null, object : OnFailureListener {
                    override fun onFailure(exception: Exception) {
                        if (SyncLog.isDebug) {
                            Log.e("--sync-log--", "getFirebaseBackup error: ${exception.message}")
                        }
                        // the remote backup file does not exist
                        val isNoneUserData = (exception as? h)?.let {
                            it.a == -13010
                        } ?: false
                        if (isNoneUserData) {
                            cont.resume("")
                        } else {
                            cont.resumeWithException(SyncException("getFirebaseBackup error"))
                        }
                    }
                })

            } catch (ex: Exception) {
                ex.printStackTrace()
                cont.resumeWithException(SyncException("getFirebaseBackup error"))
            }

        }
    }

    private suspend fun getFirebaseGeneration(): String {
        return suspendCoroutine { cont ->
            val firebaseStore = c_2.a().c()
            val userDataPath = AppUtils.getUserDataZipPath()
            val generationTaskSource = TaskCompletionSource<i_2>()
            val task = e_2(firebaseStore.b(userDataPath), generationTaskSource)
            w_2.a.execute(task)
            generationTaskSource.task.addOnCompleteListener { task ->
                val generation = if (task.isSuccessful) task.result?.a ?: "" else ""

                if (SyncLog.isDebug) {
                    Log.i("--sync-log--", "getFirebaseGeneration: $generation")
                }

                cont.resume(generation)
            }
        }
    }

    private suspend fun getRemoteDataFromLocalCache(): String {
        return suspendCoroutine { cont ->
            try {
                val localCacheFiles =
                    AppUtils.getUserDataFile(context, "remote_data_files").listFiles()
                if (localCacheFiles.isNullOrEmpty()) {
                    val localCacheDataFile =
                        AppUtils.getOrCreateUserFile(context, "remote_data.zip")
                    if (SyncLog.isDebug) {
                        Log.i("--sync-log--", "getRemoteDataFromLocalCache")
                    }
                    ZipUtils.unzip(
                        localCacheDataFile,
                        AppUtils.getUserDataFile(context, "remote_data_files").absolutePath,
                        { -> cont.resume("") },
                        { errInfo ->
                            cont.resumeWithException(SyncException("getRemoteDataFromLocalCache unzip error, $errInfo"))
                        }
                    )
                } else {
                    cont.resume("")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                if (SyncLog.isDebug) {
                    Log.e("--sync-log--", "getRemoteDataFromLocalCache error")
                }
                cont.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
            }
        }
    }

    private suspend fun pushBackupToFirebase(): SyncResult {
        return suspendCoroutine { cont ->
            try {
                val mergedDataFolderFile =
                    AppUtils.getUserDataFile(context, "merged_data_files")
                ZipUtils.zip(
                    mergedDataFolderFile,
                    AppUtils.getOrCreateUserFile(context, "merged_data.zip"),
                ) { verifyResult ->
                    if (SyncLog.isDebug) {
                        Log.e("--sync-log--", "pushBackupToFirebase error zip error: $verifyResult")
                    }
                    SyncStatus(3).also {
                        SyncDataStore.setSyncStatus(it)
                    }
                    cont.resume(SyncResult(2, verifyResult))
                }

                val storageRef = c_2.a().c().b(AppUtils.getUserDataZipPath())
                val mergedZipFile =
                    AppUtils.getOrCreateUserFile(context, "merged_data.zip")
                val uri = Uri.fromFile(mergedZipFile)
                Preconditions.checkArgument(uri != null, "uri cannot be null")
                val job = z_2(storageRef, uri)
                if (job.l(2)) {
                    job.q()
                }
                curFileUploadTask = job
                job.f.a(null, null, g_2<z_2.b_2> { task ->
                    val percent = task.c * 1.0f / task.`this$0$`.n
                    c1_2.a.launch {
                        setWorkProgress((65 + percent * 30).toInt())
                    }
                    if (SyncLog.isDebug) {
                        Log.i("--sync-log--", "pushBackupToFirebase progress: $percent")
                    }
                })
                job.b.a(null, null, OnSuccessListener<z_2.b_2> { taskSnapshot ->
                    c1_2.a.launch {
                        setWorkProgress(100)
                    }
                    try {
                        val remoteDataFile =
                            AppUtils.getOrCreateUserFile(context, "remote_data.zip")
                        aq.d_2.c(mergedZipFile, remoteDataFile)
                        aq.d_2.d(AppUtils.getUserDataFile(context, "remote_data_files"))
                        val newGeneration = taskSnapshot.d?.a ?: ""
                        SyncDataStore.setRemoteGeneration(newGeneration)

                        if (SyncLog.isDebug) {
                            Log.i("--sync-log--", "pushBackupToFirebase success: newGeneration is $newGeneration")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        if (SyncLog.isDebug) {
                            Log.i("--sync-log--", "pushBackupToFirebase success but copy or delete error")
                        }
                    }

                    SyncStatus(2).also {
                        SyncDataStore.setSyncStatus(it)
                        SyncDataStore.setLastSyncTime(it.time)
                    }
                    cont.resume(SyncResult(1, ""))
                })
                job.c.a(null, null, object : OnFailureListener {
                    override fun onFailure(exception: Exception) {
                        if (SyncLog.isDebug) {
                            Log.e("--sync-log--", "pushBackupToFirebase error: ${exception.message}")
                        }

                        SyncStatus(3).also {
                            SyncDataStore.setSyncStatus(it)
                        }
                        cont.resume(SyncResult(2, exception.message))
                    }
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
                SyncStatus(3).also {
                    SyncDataStore.setSyncStatus(it)
                }
                cont.resume(SyncResult(2, ex.message))
            }
        }
    }

    internal suspend fun setWorkProgress(progress: Int) {}
}

/*
 * Syncs user data against a single zip object in Firebase Storage. It compares the remote object's
 * generation with the one last stored locally, then either reuses the cached download or fetches
 * and unzips the remote zip. Next it lets a subclass merge local and remote data, and uploads the
 * merged zip if the merge changed anything. syncData runs these steps in order, each Firebase
 * callback API being wrapped in suspendCoroutine, and reports progress in bands: 10 at start,
 * 10–60 download, 60 and 65 around the merge, 65–95 upload, 100 done. The stored generation and
 * the download zip and directory are shared between runs, so the next sync can skip an unchanged
 * download.
 */
package androidx.core.lg.sync

import android.net.Uri
import android.util.Log
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.SyncLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.sync.SyncException
import app.sync.SyncResult
import app.sync.SyncWorker
import app.sync.VersionConflictException
import prefs.SyncPreferences as SyncDataStore
import androidx.core.lg.getSyncMergedDir
import androidx.core.lg.getSyncMergedZip
import androidx.core.lg.getUserDataDownloadDir
import androidx.core.lg.getUserDataDownloadZip
import androidx.core.lg.userDataStorageZip
import androidx.core.lg.utils.ZipManager as ZipUtils
import fileio.FileUtils

/**
 * Open so subclasses can override mergeUserData, which by default reports nothing to upload.
 */
open class ZipSyncUserDataWorker : SyncWorker() {

    /**
     * Set to the running download when getFirebaseBackup starts it.
     */
    private var curFileDownloadTask: FileDownloadTask? = null
    /**
     * Set to the running upload when pushBackupToFirebase starts it.
     */
    private var curFileUploadTask: UploadTask? = null

    override suspend fun doWork(forceAction: Boolean): SyncResult {
        return syncData(forceAction)
    }

    /**
     * Returns SyncResult code 1 on success and 2 with a message on failure; on failure sync status
     * 3 is stored, except for a version conflict.
     */
    open suspend fun syncData(forceAction: Boolean): SyncResult {
        // Empty when the metadata request fails, for example when no remote backup exists.
        val firebaseGeneration = getFirebaseGeneration()

        // start work
        setWorkProgress(10)

        // check local data
        try {
            // A stored generation equal to the remote one means the cached zip already holds the
            // newest remote data, so no download is needed.
            if (firebaseGeneration.isNotEmpty() &&
                (SyncDataStore.getPreferences().getString("sync_remote_generation", "") ?: "") == firebaseGeneration
            ) {
                // local cache remoteData is newest remoteData
                getRemoteDataFromLocalCache()
            } else {
                // The remote backup exists but differs from what this device last saw. Without
                // forceAction the run stops with a conflict, and the caller must retry with
                // forceAction to overwrite. An empty generation skips this check and goes on to
                // the download.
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

            // A conflict is returned as a failure result but is not recorded as a failed sync
            // status.
            if (exception !is VersionConflictException)
                SyncDataStore.setSyncStatus(SyncStatus(3))

            return SyncResult(2, exception.message)
        }

        // get remote data finished
        setWorkProgress(60)

        // merge local & remote
        val resultCode = withContext(Dispatchers.Default) {
            // The merge runs on Dispatchers.Default, and any exception it throws is turned into
            // the -1 error code.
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

        // Code 0 means the merged data equals the remote data, so nothing is uploaded. Any other
        // value except -1 leads to an upload.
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

    /**
     * Result codes read by syncData: -1 error, 0 merged equals remote, anything else upload the
     * merge.
     */
    open fun mergeUserData(): Int {
        return 0
    }

    /**
     * Downloads the remote zip to the download zip file and extracts it into the download
     * directory. Resumes with an empty string on success or when the remote object is missing, and
     * with SyncException otherwise.
     */
    private suspend fun getFirebaseBackup(newestGeneration: String): String {
        return suspendCoroutine { cont ->
            try {
                val storageRef = FirebaseStorage.getInstance().reference.child(userDataStorageZip)
                val remoteDataFile = getUserDataDownloadZip(context)
                val job =
                    storageRef.getFile(remoteDataFile).apply {
                        curFileDownloadTask = this
                    }
                // Maps download progress onto 10–60: half the bytes gives 0.5, so 10 + 25 = 35.
                // The listener cannot suspend, so the update is launched in GlobalScope.
                job.addOnProgressListener(OnProgressListener<FileDownloadTask.TaskSnapshot> { progress ->
                    val percent = progress.bytesTransferred * 1.0f / progress.totalByteCount
                    GlobalScope.launch {
                        setWorkProgress((10 + percent * 50).toInt())
                    }

                    if (SyncLog.isDebug) {
                        Log.i("--sync-log--", "getFirebaseBackup progress: $percent")
                    }
                })
                job.addOnSuccessListener(object : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
                    override fun onSuccess(snapshot: FileDownloadTask.TaskSnapshot) {
                        // The new generation is stored as soon as the download completes, ahead of
                        // the unzip. A later sync seeing the same generation then takes the local
                        // cache path.
                        SyncDataStore.setRemoteGeneration(newestGeneration)

                        if (SyncLog.isDebug) {
                            Log.i("--sync-log--", "getFirebaseBackup success")
                        }

                        ZipUtils.unzip(
                            remoteDataFile,
                            getUserDataDownloadDir(context).absolutePath,
                            { -> cont.resume("") },
                            { errInfo ->
                                cont.resumeWithException(SyncException("getRemoteDataFromLocalCache unzip error, $errInfo"))
                            }
                        )
                    }
                })
                job.addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(exception: Exception) {
                        if (SyncLog.isDebug) {
                            Log.e("--sync-log--", "getFirebaseBackup error: ${exception.message}")
                        }
                        // the remote backup file does not exist
                        val isNoneUserData = (exception as? StorageException)?.let {
                            it.errorCode == -13010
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

    /**
     * Never throws: any failure resolves to an empty generation, which syncData reads as "no
     * remote backup".
     */
    private suspend fun getFirebaseGeneration(): String {
        return suspendCoroutine { cont ->
            val firebaseStore = FirebaseStorage.getInstance().reference
            val userDataPath = userDataStorageZip
            firebaseStore.child(userDataPath).metadata.addOnCompleteListener { task ->
                val generation = if (task.isSuccessful) task.result?.generation ?: "" else ""

                if (SyncLog.isDebug) {
                    Log.i("--sync-log--", "getFirebaseGeneration: $generation")
                }

                cont.resume(generation)
            }
        }
    }

    /**
     * Unzips the cached download only when the download directory is empty or missing. Otherwise
     * the files already extracted there are reused as they are.
     */
    private suspend fun getRemoteDataFromLocalCache(): String {
        return suspendCoroutine { cont ->
            try {
                val localCacheFiles =
                    getUserDataDownloadDir(context).listFiles()
                // listFiles returns null when the directory does not exist, and isNullOrEmpty
                // covers that case too.
                if (localCacheFiles.isNullOrEmpty()) {
                    val localCacheDataFile =
                        getUserDataDownloadZip(context)
                    if (SyncLog.isDebug) {
                        Log.i("--sync-log--", "getRemoteDataFromLocalCache")
                    }
                    ZipUtils.unzip(
                        localCacheDataFile,
                        getUserDataDownloadDir(context).absolutePath,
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

    /**
     * Zips the merged directory, uploads the zip and then makes it the local copy of the remote
     * data. Every failure resumes with SyncResult code 2 and status 3 instead of throwing.
     */
    private suspend fun pushBackupToFirebase(): SyncResult {
        return suspendCoroutine { cont ->
            try {
                val mergedDataFolderFile =
                    getSyncMergedDir(context)
                // Set by the zip error callback, which has already resumed the continuation.
                // Checking it stops the upload from starting when that callback ran before zip
                // returned.
                var zipFailed = false
                ZipUtils.zip(
                    mergedDataFolderFile,
                    getSyncMergedZip(context),
                ) { verifyResult ->
                    if (SyncLog.isDebug) {
                        Log.e("--sync-log--", "pushBackupToFirebase error zip error: $verifyResult")
                    }
                    SyncStatus(3).also {
                        SyncDataStore.setSyncStatus(it)
                    }
                    zipFailed = true
                    cont.resume(SyncResult(2, verifyResult))
                }
                if (zipFailed) return@suspendCoroutine

                val storageRef = FirebaseStorage.getInstance().reference.child(userDataStorageZip)
                val mergedZipFile =
                    getSyncMergedZip(context)
                val uri = Uri.fromFile(mergedZipFile)
                Preconditions.checkArgument(uri != null, "uri cannot be null")
                val job = storageRef.putFile(uri)
                curFileUploadTask = job
                // Maps upload progress onto 65–95: half the bytes gives 65 + 15 = 80.
                job.addOnProgressListener(OnProgressListener<UploadTask.TaskSnapshot> { task ->
                    val percent = task.bytesTransferred * 1.0f / task.totalByteCount
                    GlobalScope.launch {
                        setWorkProgress((65 + percent * 30).toInt())
                    }
                    if (SyncLog.isDebug) {
                        Log.i("--sync-log--", "pushBackupToFirebase progress: $percent")
                    }
                })
                // After a successful upload, the merged zip replaces the cached download and the
                // extracted directory is deleted. The next local-cache read then extracts fresh
                // data from the new zip.
                job.addOnSuccessListener(OnSuccessListener<UploadTask.TaskSnapshot> { taskSnapshot ->
                    GlobalScope.launch {
                        setWorkProgress(100)
                    }
                    try {
                        val remoteDataFile =
                            getUserDataDownloadZip(context)
                        FileUtils.copy(mergedZipFile, remoteDataFile)
                        getUserDataDownloadDir(context).deleteRecursively()
                        // Storing the generation of the uploaded object lets the next sync match
                        // it and skip the download.
                        val newGeneration = taskSnapshot.metadata?.generation ?: ""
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
                job.addOnFailureListener(object : OnFailureListener {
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

    /**
     * Progress reporting does nothing in this class.
     */
    internal suspend fun setWorkProgress(progress: Int) {}
}

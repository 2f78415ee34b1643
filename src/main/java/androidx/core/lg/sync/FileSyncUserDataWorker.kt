/*
 * Syncs user data against a single object in Firebase Storage by reading the remote generation,
 * fetching the remote JSON from a local cached copy or by download, merging it through an
 * overridable hook, and uploading the result only when it differs from what was fetched. Each
 * Firebase callback becomes a suspend result through suspendCoroutine and small listener classes
 * that resume the continuation. Outcomes are saved to SyncPreferences as SyncStatus entries and
 * returned as SyncResult codes. The downloaded file doubles as the cache that later runs read
 * while the stored generation still matches.
 */
package androidx.core.lg.sync

import android.net.Uri
import android.util.Log
import androidx.core.lg.getSyncMergedFile
import androidx.core.lg.getUserDataDownloadFile
import androidx.core.lg.userDataStoragePath
import app.sync.SyncException
import app.sync.SyncResult
import app.sync.SyncWorker
import app.sync.VersionConflictException
import app.util2.FileTextUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask
import fileio.FileUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogUtils
import org.json.JSONException
import prefs.SyncPreferences

open class FileSyncUserDataWorker : SyncWorker() {
  private var curFileDownloadTask: FileDownloadTask? = null
  private var curFileUploadTask: UploadTask? = null

  // Progress reporting does nothing in this worker.
  suspend fun setWorkProgress(progress: Int) {
  }

  /**
   * inputData is the isSync flag, which permits a download when the remote generation differs from
   * the stored one.
   */
  override suspend fun doWork(inputData: Boolean): SyncResult {
    return syncData(inputData)
  }

  open suspend fun syncData(isSync: Boolean): SyncResult {
    var remoteData: String

    // Firebase errors do not throw here, because a failed metadata request or a missing object
    // yields an empty generation.
    val generation = getFirebaseGeneration()
    setWorkProgress(10)
    try {
      // A cache hit needs a non-empty generation equal to the stored one. For example, remote "42"
      // with stored "42" reads the local file, while stored "41" with isSync false throws
      // VersionConflictException.
      val existRemote = generation.isNotEmpty() && SyncPreferences.getPreferences().getString("sync_remote_generation", "") == generation
      if (existRemote) {
        remoteData = getRemoteDataFromLocalCache()
      } else if (generation.isEmpty() || isSync) {
        remoteData = getFirebaseBackup(generation)
      } else {
        throw VersionConflictException()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      if (LogUtils.DEBUG) {
        Log.e("--sync-log--", "get remote data exception")
      }

      // A version conflict returns failure without recording status 3, so only fetch errors mark
      // it.
      if (e !is VersionConflictException) {
        SyncPreferences.setSyncStatus(SyncStatus(3))
      }

      return SyncResult(2, e.message)
    }

    setWorkProgress(60)
    // Any exception from the merge becomes null and is reported below as a merge error.
    val mergedData = withContext(Dispatchers.Default) {
      try {
        mergeUserData(remoteData)
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    }

    if (mergedData == null) {
      SyncPreferences.setSyncStatus(SyncStatus(3))
      return SyncResult(2, "merge data error")
    }
    setWorkProgress(65)
    // Merged data is empty
    if (mergedData.isEmpty()) {
      if (LogUtils.DEBUG) {
        Log.i("--sync-log--", "merged data is empty")
      }

      // With the default merge, an absent remote object produces "" here, so nothing is uploaded
      // and the run still counts as success.
      val status = SyncStatus(2)
      SyncPreferences.setSyncStatus(status)
      SyncPreferences.setLastSyncTime(status.time)
      return SyncResult(1, "")
    }
    // Nothing to push when the merged data equals the remote data.
    if (mergedData == remoteData) {
      if (LogUtils.DEBUG) {
        Log.i("--sync-log--", "merged data == remote data")
      }

      setWorkProgress(100)
      val status = SyncStatus(2)
      SyncPreferences.setSyncStatus(status)
      SyncPreferences.setLastSyncTime(status.time)
      return SyncResult(1, "")
    }
    // Reached only when an overriding merge changed the data, since the default merge returns
    // remoteData unchanged.
    return pushBackupToFirebase(mergedData)
  }

  /**
   * Merges the remote backup with the local user data; by default returns the remote data unchanged.
   */
  @Throws(JSONException::class)
  open fun mergeUserData(remoteData: String): String {
    // Custom your merge data here
    return remoteData
  }

  /**
   * Reads the same file that downloads and successful uploads write. Any read error becomes
   * SyncException, which syncData reports with status 3.
   */
  private suspend fun getRemoteDataFromLocalCache(): String {
    try {
      val remoteBackupFile = getUserDataDownloadFile(context)
      val json = FileTextUtils.readText(remoteBackupFile)
      if (LogUtils.DEBUG) {
        Log.i("--sync-log--", "getRemoteDataFromLocalCache")
      }

      return json
    } catch (e: Exception) {
      e.printStackTrace()
      if (LogUtils.DEBUG) {
        Log.e("--sync-log--", "getRemoteDataFromLocalCache error")
      }
      throw SyncException("getRemoteDataFromLocalCache error")
    }
  }

  /**
   * Requests the object's metadata and suspends until GenerationCompleteListener resumes with the
   * generation string.
   */
  private suspend fun getFirebaseGeneration(): String {
    return suspendCoroutine { cont ->
      val reference = FirebaseStorage.getInstance().reference.child(userDataStoragePath!!)
      val task = reference.metadata
      task.addOnCompleteListener(GenerationCompleteListener(cont))
    }
  }

  /**
   * fileName is the generation read just before. DownloadSuccessListener stores it once the file
   * lands, pairing the cached file with that generation.
   */
  private suspend fun getFirebaseBackup(fileName: String): String {
    return suspendCoroutine { cont ->
      try {
        val reference = FirebaseStorage.getInstance().reference.child(userDataStoragePath!!)
        val remoteBackupFile = getUserDataDownloadFile(context)
        // Downloads into the cache file and overwrites the previous copy.
        val fileDownload = reference.getFile(remoteBackupFile)
        curFileDownloadTask = fileDownload

        fileDownload.addOnProgressListener(OnProgressListener<Any?> {
          val ddds: FileDownloadTask.TaskSnapshot = it as FileDownloadTask.TaskSnapshot
          val total = ddds.totalByteCount

          val transferred = ddds.bytesTransferred
          // Progress is a fraction, not a percent; for example, 512 of 2048 bytes gives 0.25.
          val progress = transferred / (total * 1.0f)
          // Fire-and-forget, because the listener does not wait for the update.
          GlobalScope.launch {
            updateDownloadProgress(this@FileSyncUserDataWorker, progress)
          }

          if (LogUtils.DEBUG) {
            Log.i("--sync-log--", "getFirebaseBackup progress: $progress")
          }
        })
        fileDownload.addOnSuccessListener(DownloadSuccessListener(remoteBackupFile, fileName, cont))
        fileDownload.addOnFailureListener(DownloadFailureListener(cont))
      } catch (e: Exception) {
        e.printStackTrace()
        cont.resumeWithException(SyncException("getFirebaseBackup error"))
      }
    }
  }

  /**
   * Unlike the fetch helpers, this resumes with SyncResult(2) on failure instead of throwing.
   */
  private suspend fun pushBackupToFirebase(data: String): SyncResult {
    return suspendCoroutine { cont ->
      try {
        val mergedBackupFile = getSyncMergedFile(context)
        // The merged JSON is staged in a file because putFile uploads from a file Uri.
        FileTextUtils.writeText(mergedBackupFile, data)
        val reference = FirebaseStorage.getInstance().reference.child(userDataStoragePath!!)
        val uri = Uri.fromFile(mergedBackupFile)
        Preconditions.checkArgument(uri != null, "uri cannot be null")
        val fileUpload = reference.putFile(uri)
        curFileUploadTask = fileUpload
        fileUpload.addOnProgressListener(OnProgressListener<Any?> {
          val ddds: UploadTask.TaskSnapshot = it as UploadTask.TaskSnapshot
          val total = ddds.totalByteCount
          val transferred = ddds.bytesTransferred
          val progress = transferred / (total * 1.0f)
          GlobalScope.launch {
            updateUploadProgress(this@FileSyncUserDataWorker, progress)
          }

          if (LogUtils.DEBUG) {
            Log.i("--sync-log--", "pushBackupToFirebase progress: $progress")
          }
        })

        fileUpload.addOnSuccessListener(OnSuccessListener<Any?> {
          val task: UploadTask.TaskSnapshot = it as UploadTask.TaskSnapshot

          GlobalScope.launch {
            // Not awaited, so the local bookkeeping below runs immediately.
            notifyUploadComplete(this@FileSyncUserDataWorker)
          }

          try {
            val remoteBackupFile = getUserDataDownloadFile(context)
            // Copying the uploaded file into the download cache lets the next sync skip the
            // download while the generation still matches.
            FileUtils.copy(mergedBackupFile, remoteBackupFile)
            // The generation comes from the upload metadata. If it is absent, it is empty, which
            // makes the next sync download again.
            val newGeneration = task.metadata?.generation ?: ""
            SyncPreferences.setRemoteGeneration(newGeneration)
            if (LogUtils.DEBUG) {
              Log.i("--sync-log--", "pushBackupToFirebase success: newGeneration is $newGeneration")
            }

          } catch (e: Exception) {
            // A copy or generation error is only logged, because the upload itself succeeded and
            // success is still recorded below.
            e.printStackTrace()
            if (LogUtils.DEBUG) {
              Log.i("--sync-log--", "pushBackupToFirebase success but copy error")
            }
          }

          val status = SyncStatus(2)
          SyncPreferences.setSyncStatus(status)
          SyncPreferences.setLastSyncTime(status.time)
          cont.resume(SyncResult(1, ""))
        })
        fileUpload.addOnFailureListener(UploadFailureListener(cont))
      } catch (e: Exception) {
        e.printStackTrace()
        SyncPreferences.setSyncStatus(SyncStatus(3))
        cont.resume(SyncResult(2, e.message))
      }
    }
  }
}

package androidx.core.lg.sync

import android.net.Uri
import android.util.Log
import app.daily.home.AppUtils
import app.sync.SyncException
import app.sync.SyncResult
import app.sync.SyncWorker
import app.sync.VersionConflictException
import app.util2.FileTextUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.b_2
import com.google.firebase.storage.c_2
import com.google.firebase.storage.g_2
import com.google.firebase.storage.i_2
import com.google.firebase.storage.w_2
import com.google.firebase.storage.z_2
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
  private var curFileDownloadTask: b_2? = null
  private var curFileUploadTask: z_2? = null

  // Progress reporting does nothing in this worker.
  suspend fun setWorkProgress(progress: Int) {
  }

  override suspend fun doWork(inputData: Boolean): SyncResult {
    return syncData(inputData)
  }

  open suspend fun syncData(isSync: Boolean): SyncResult {
    var remoteData: String

    val generation = getFirebaseGeneration()
    setWorkProgress(10)
    try {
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

      if (e !is VersionConflictException) {
        SyncPreferences.setSyncStatus(SyncStatus(3))
      }

      return SyncResult(2, e.message)
    }

    setWorkProgress(60)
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

  private suspend fun getRemoteDataFromLocalCache(): String {
    try {
      val remoteBackupFile = AppUtils.getOrCreateUserFile(context, "remote_backup.json")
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

  private suspend fun getFirebaseGeneration(): String {
    return suspendCoroutine { cont ->
      val reference = c_2.a().c().b(AppUtils.getRemoteBackupPath())
      val tcs = TaskCompletionSource<i_2>()
      val runnable = com.google.firebase.storage.e_2(reference, tcs)
      w_2.a.execute(runnable)

      val task = tcs.task
      task.addOnCompleteListener(GenerationCompleteListener(cont))
    }
  }

  private suspend fun getFirebaseBackup(fileName: String): String {
    return suspendCoroutine { cont ->
      try {
        val reference = c_2.a().c().b(AppUtils.getRemoteBackupPath())
        val remoteBackupFile = AppUtils.getOrCreateUserFile(context, "remote_backup.json")
        val fileDownload = reference.f(remoteBackupFile)
        curFileDownloadTask = fileDownload

        fileDownload.f.a(null, null, g_2 {
          val ddds: b_2.a_2 = it as b_2.a_2
          val total = ddds.`this$0$`.p

          val transferred = ddds.c
          val progress = transferred / (total * 1.0f)
          GlobalScope.launch {
            updateDownloadProgress(this@FileSyncUserDataWorker, progress)
          }

          if (LogUtils.DEBUG) {
            Log.i("--sync-log--", "getFirebaseBackup progress: $progress")
          }
        })
        fileDownload.b.a(null, null,  DownloadSuccessListener(remoteBackupFile, fileName, cont))
        fileDownload.c.a(null, null, DownloadFailureListener(cont))
      } catch (e: Exception) {
        e.printStackTrace()
        cont.resumeWithException(SyncException("getFirebaseBackup error"))
      }
    }
  }

  private suspend fun pushBackupToFirebase(data: String): SyncResult {
    return suspendCoroutine { cont ->
      try {
        val mergedBackupFile = AppUtils.getOrCreateUserFile(context, "merged_backup.json")
        FileTextUtils.writeText(mergedBackupFile, data)
        val reference = c_2.a().c().b(AppUtils.getRemoteBackupPath())
        val uri = Uri.fromFile(mergedBackupFile)
        Preconditions.checkArgument(uri != null, "uri cannot be null")
        val fileUpload = z_2(reference, uri)
        if (fileUpload.l(2)) {
          fileUpload.q()
        }
        curFileUploadTask = fileUpload
        fileUpload.f.a(null, null, g_2{
          val ddds: z_2.b_2 = it as z_2.b_2
          val total = ddds.`this$0$`.n
          val transferred = ddds.c
          val progress = transferred / (total * 1.0f)
          GlobalScope.launch {
            updateUploadProgress(this@FileSyncUserDataWorker, progress)
          }

          if (LogUtils.DEBUG) {
            Log.i("--sync-log--", "pushBackupToFirebase progress: $progress")
          }
        })

        fileUpload.b.a(null, null, OnSuccessListener<Any?> {
          val task: z_2.b_2 = it as z_2.b_2

          GlobalScope.launch {
            notifyUploadComplete(this@FileSyncUserDataWorker)
          }

          try {
            val remoteBackupFile = AppUtils.getOrCreateUserFile(context, "remote_backup.json")
            FileUtils.copy(mergedBackupFile, remoteBackupFile)
            val newGeneration = task.d?.a ?: ""
            SyncPreferences.setRemoteGeneration(newGeneration)
            if (LogUtils.DEBUG) {
              Log.i("--sync-log--", "pushBackupToFirebase success: newGeneration is $newGeneration")
            }

          } catch (e: Exception) {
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
        fileUpload.c.a(null, null, UploadFailureListener(cont))
      } catch (e: Exception) {
        e.printStackTrace()
        SyncPreferences.setSyncStatus(SyncStatus(3))
        cont.resume(SyncResult(2, e.message))
      }
    }
  }
}

/*
 * Finishes a successful backup download by reading the downloaded file as text, recording the
 * generation it came from, and resuming the waiting coroutine with that JSON.
 */
package androidx.core.lg.sync

import android.util.Log
import app.util2.FileTextUtils
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import logging.LogUtils
import prefs.SyncPreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import java.io.File

internal class DownloadSuccessListener(
  private val file: File,
  private val fileName: String,
  private val cont: Continuation<String>,
) : OnSuccessListener<Any?> {

  override fun onSuccess(taskSnapshot: Any?) {
    val task: FileDownloadTask.TaskSnapshot = taskSnapshot as FileDownloadTask.TaskSnapshot
    val json = FileTextUtils.readText(file)
    // fileName carries the generation string passed in by syncData, not a file name; storing it
    // marks the local copy as matching that generation.
    SyncPreferences.setRemoteGeneration(fileName)

    if (LogUtils.DEBUG) {
      Log.i("--sync-log--", "getFirebaseBackup success")
    }
    cont.resume(json)
  }
}

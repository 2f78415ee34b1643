/*
 * Maps a failed backup download onto the waiting coroutine. A missing remote object resumes with
 * an empty string, which callers treat as no remote data. Any other error resumes with
 * SyncException.
 */
package androidx.core.lg.sync

import android.util.Log
import app.sync.SyncException
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageException
import logging.LogUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DownloadFailureListener(
  private val cont: Continuation<String>,
) : OnFailureListener {

  override fun onFailure(it: Exception) {
    if (LogUtils.DEBUG) {
      Log.e("--sync-log--", "getFirebaseBackup error: ${it.message}")
    }

    // -13010: no backup object exists remotely yet
    if (it is StorageException && it.errorCode == -13010) {
      cont.resume("")
    } else {
      // The original exception is only logged, so callers see a generic message.
      cont.resumeWithException(SyncException("getFirebaseBackup error"))
    }
  }
}

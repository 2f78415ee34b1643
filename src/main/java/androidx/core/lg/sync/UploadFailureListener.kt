/*
 * Handles a failed upload by logging it, recording status 3, and resuming with a failed SyncResult
 * that carries the exception message instead of throwing.
 */
package androidx.core.lg.sync

import android.util.Log
import app.sync.SyncResult
import com.google.android.gms.tasks.OnFailureListener
import logging.LogUtils
import prefs.SyncPreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UploadFailureListener(
  private val cont: Continuation<SyncResult>,
) : OnFailureListener {

  override fun onFailure(it: Exception) {
    if (LogUtils.DEBUG) {
      Log.e("--sync-log--", "pushBackupToFirebase error: ${it.message}")
    }
    SyncPreferences.setSyncStatus(SyncStatus(3))
    cont.resume(SyncResult(2, it.message))
  }
}

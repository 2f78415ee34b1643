/*
 * Resumes the waiting coroutine with the remote object's generation. It uses an empty string when
 * the metadata request fails or has no generation, so it never resumes with an exception.
 */
package androidx.core.lg.sync

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageMetadata
import logging.LogUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GenerationCompleteListener(
  private val cont: Continuation<String>,
) : OnCompleteListener<StorageMetadata> {

  override fun onComplete(it: Task<StorageMetadata>) {
    val generation =
        if (it.isSuccessful) {
          val taskResult: StorageMetadata? = it.result
          taskResult?.generation ?: ""
        } else ""

    if (LogUtils.DEBUG) {
      Log.i("--sync-log--", "getFirebaseGeneration: $generation")
    }
    cont.resume(generation)
  }
}

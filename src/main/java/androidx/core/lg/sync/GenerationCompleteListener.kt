package androidx.core.lg.sync

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.i_2
import logging.LogUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GenerationCompleteListener(
  private val cont: Continuation<String>,
) : OnCompleteListener<i_2> {

  override fun onComplete(it: Task<i_2>) {
    val generation =
        if (it.isSuccessful) {
          val taskResult: i_2? = it.result
          taskResult?.a ?: ""
        } else ""

    if (LogUtils.DEBUG) {
      Log.i("--sync-log--", "getFirebaseGeneration: $generation")
    }
    cont.resume(generation)
  }
}

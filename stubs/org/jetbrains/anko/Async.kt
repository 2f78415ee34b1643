// Stand-in for Anko Commons (org.jetbrains.anko, not served): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** What a [doAsync] task runs in: a weak reference to the receiver it was started on. */
class AsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService =
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors())

/** Runs [task] on a background thread; [uiThread] inside it gets back to the main thread. */
fun <T> T.doAsync(task: AsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> { context.task() }
}

/**
 * Runs [f] on the main thread with the receiver of [doAsync], if that one is still alive then: not collected, and
 * an Activity not finishing, a Fragment still attached.
 *
 * @return false if the receiver was already gone
 */
fun <T> AsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    if (weakRef.get() == null) return false
    val run = Runnable {
        val ref = weakRef.get()
        if (ref != null && isAlive(ref)) f(ref)
    }
    if (Looper.myLooper() == Looper.getMainLooper()) run.run() else Handler(Looper.getMainLooper()).post(run)
    return true
}

private fun isAlive(receiver: Any?): Boolean = when (receiver) {
    is Activity -> !receiver.isFinishing
    is Fragment -> receiver.isAdded && !receiver.isDetached
    else -> true
}

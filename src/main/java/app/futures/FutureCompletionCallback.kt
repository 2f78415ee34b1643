/*
 * Runs once with a cause, or with null on normal completion, and settles the completer's future to
 * match. Every branch sets completer.d, and the completer's a, b and c are cleared only when the
 * call on future.b returns true.
 */
package app.futures

import java.util.concurrent.CancellationException

import lq.i0

import u0.b_2

class FutureCompletionCallback(private val completer: b_2<Any>, private val deferred: i0<Any>): Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {

        if (cause != null) {//异常结束
            // Cancellation is checked before the general failure branch, so it goes to
            // cancel(true) and not to o.
            if (cause is CancellationException) {
                completer.d = true
                val future = completer.b
                if (future != null) {
                    if (future.b.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
                return
            }
            completer.d = true
            val future = completer.b
            if (future != null) {
                if (future.b.o(cause)) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            }
        } else {//正常完成
            // The result is read from the deferred only when there is no cause.
            val result: Any? = deferred.i()
            completer.d = true
            val future = completer.b
            if (future != null) {
                if (future.b.n(result)) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            }
        }
    }
}

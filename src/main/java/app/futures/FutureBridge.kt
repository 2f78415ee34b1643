/*
 * Holds three helpers. toListenableFuture links a b_2 and a d_2 to each other, hands a
 * FutureCompletionCallback built from them to the j0's C method, and passes any exception that C
 * throws to future.b.o. readFileOrNull wraps the native read. zza returns zzpt.zzc().
 */
package app.futures

import com.google.android.gms.internal.measurement.zzpt

import app.util2.e1_2
import app.util2.g1_2

import lq.j0

import ltd.sd.decode.Decoder

import u0.b_2
import u0.d_2

object FutureBridge: e1_2 {

    fun toListenableFuture(coroutine: j0): d_2<Any> {
        val resolver = b_2<Any>()
        val future = d_2(resolver)
        resolver.b = future
        resolver.a = AttachCompleterCallback::class.java
        try {
            coroutine.C(FutureCompletionCallback(resolver, coroutine))
            resolver.a = "Deferred.asListenableFuture"
        } catch (t: Exception) {
            future.b.o(t)
        }
        return future
    }

    /**
     * Returns null when the native library is not loaded, or when the read throws; the error is
     * only printed.
     */
    fun readFileOrNull(pathname: String): String? {
        try {
            if (Decoder.libraryLoaded) {
                return Decoder.readFileNative(pathname)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    override fun zza(): Any? {
        val list: List<*> = g1_2.a
        return zzpt.zzc()
    }
}

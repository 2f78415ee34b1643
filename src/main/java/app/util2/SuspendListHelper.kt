/*
 * Supplies zza for e1_2 and zzcav, plus a list extension that waits on coroutine jobs; INSTANCE
 * and SECOND_INSTANCE are distinct objects.
 */
package app.util2

import android.os.IBinder
import com.google.android.gms.internal.ads.zzbkm
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.measurement.zzoj
import app.util2.e1_2
import app.util2.g1_2
import kotlinx.coroutines.Job

class SuspendListHelper : e1_2, zzcav {
    companion object {
        val INSTANCE = SuspendListHelper()
        val SECOND_INSTANCE = SuspendListHelper()

        /**
         * Joins the jobs in list order, one at a time, returning after the last one finishes; an
         * empty list returns at once.
         */
        suspend fun List<Job>.forEachSuspend() {
            forEach {
                it.join()
            }
        }
    }

    override fun zza(binder: Any?): Any? = zzbkm.zzb(binder as IBinder)

    override fun zza(): Any? {
        // read for its class initialization before the flag is fetched
        g1_2.a
        return zzoj.zzB().toInt()
    }
}

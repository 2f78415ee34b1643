/*
 * Pairs a numeric sync status with its creation time in epoch milliseconds.
 */
package androidx.core.lg.sync

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SyncStatus(
  var status: Int = 0,
  var time: Long = System.currentTimeMillis()
): Serializable

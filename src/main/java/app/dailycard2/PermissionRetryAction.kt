/*
 * Zero-argument callback that opens the LanreDor screen from the fragment's activity.
 */
package app.dailycard2

import app.lanredor.LanreDorManager
import kotlin.jvm.internal.Lambda

class PermissionRetryAction(val fragment: DailyCardFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        LanreDorManager.open(
            fragment.requireActivity()
        )
    }
}

/*
 * Supplies a new SharedData instance on each invoke call.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import com.common.utils.shared.SharedData

object SharedDataFactory : () -> SharedData {
    override fun invoke(): SharedData {
        return SharedData()
    }
}

/*
 * ProgressProvider listener that receives progress values and discards them.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import common.base.utils.timer.ProgressProvider

object IgnoringListener : ProgressProvider.Listener {
    override fun onProgress(progress: Int) {

    }
}

package unnamed

import android.view.View
import calvavan.legsworkout.buttandleg.ui.fragment.MyDoActionFragment
import lib.framework.app.feature.bench.BenchActionMap

/**
 * The bench switch of the exercise page: "without bench" (type 0) swaps the current exercise for its version
 * without a bench, "with bench" (type 1) the other way; the workout then goes on with the new exercise.
 */
class BenchClickListener(private val type: Int, private val fragment: MyDoActionFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!fragment.isAdded) {
            return
        }
        val action = fragment.sharedData.currentAction()
        val other = (if (type == 0) BenchActionMap.withBenchActions else BenchActionMap.noBenchActions)[action.actionId]
            ?: return
        action.actionId = other
        fragment.updateBenchButtons(type == 1)
        fragment.replaceCurrentAction()
    }
}

package unnamed

import android.os.Bundle
import android.view.View
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.helper.LikeAndDislikeHelper
import calvavan.legsworkout.buttandleg.ui.fragment.DislikeFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyDoActionFragment

/**
 * The dislike (type 0) and like (type 1) buttons of the exercise page. A dislike pauses the exercise and
 * asks why ([DislikeFragment] over the page); pressing a set button again takes the mark back.
 */
class ChoiceClickListener(private val type: Int, private val fragment: MyDoActionFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!fragment.isAdded) {
            return
        }
        val index = fragment.sharedData.currentIndex
        val state = if (type == 0) 2 else 1
        val wasSet = LikeAndDislikeHelper.getState(index) == state
        LikeAndDislikeHelper.setState(index, if (wasSet) 0 else state)
        fragment.updateLikeButtons()
        if (type == 0 && !wasSet) {
            fragment.setPlayerPaused(true)
            fragment.showContinueButton()
            val dislike = DislikeFragment()
            dislike.arguments = Bundle().apply { putInt("id", fragment.sharedData.currentAction().actionId) }
            fragment.childFragmentManager.beginTransaction()
                .add(R.id.view_dislike, dislike, "DislikeFragment")
                .commitAllowingStateLoss()
            fragment.dislikeFragmentShown = true
        }
    }
}

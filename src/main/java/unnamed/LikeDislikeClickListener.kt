package unnamed

import android.os.Bundle
import android.view.View
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.helper.LikeAndDislikeHelper
import calvavan.legsworkout.buttandleg.ui.fragment.DislikeFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyReadyFragment

/**
 * The dislike (type 0) and like (type 1) buttons of the ready page: marks the coming exercise, or takes the mark
 * back when it is already set. A new dislike stops the countdown and asks why ([DislikeFragment] over the page).
 */
class LikeDislikeClickListener(private val type: Int, private val fragment: MyReadyFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val index = fragment.sharedData.currentIndex
        val state = if (type == 0) 2 else 1
        val wasSet = LikeAndDislikeHelper.getState(index) == state
        LikeAndDislikeHelper.setState(index, if (wasSet) 0 else state)
        fragment.updateLikeState()
        if (type == 0 && !wasSet && fragment.isAdded) {
            fragment.setPlayerPaused(true)
            fragment.getExerciseVideoView().pause()
            val dislike = DislikeFragment()
            dislike.arguments = Bundle().apply { putInt("id", fragment.sharedData.currentAction.actionId) }
            fragment.childFragmentManager.beginTransaction()
                .add(R.id.view_dislike, dislike, "DislikeFragment")
                .commitAllowingStateLoss()
        }
    }
}

package unnamed

import android.view.View
import calvavan.legsworkout.buttandleg.helper.LikeAndDislikeHelper
import calvavan.legsworkout.buttandleg.ui.fragment.MyReadyFragment

/**
 * The dislike (type 0) and like (type 1) buttons of the ready page: marks the coming exercise, or takes the mark
 * back when it is already set.
 */
class LikeDislikeClickListener(private val type: Int, private val fragment: MyReadyFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val index = fragment.sharedData.currentIndex
        val state = if (type == 0) 2 else 1
        val wasSet = LikeAndDislikeHelper.getState(index) == state
        LikeAndDislikeHelper.setState(index, if (wasSet) 0 else state)
        fragment.updateLikeState()
    }
}

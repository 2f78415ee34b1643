package actions

import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutReplaceActivity
import utils.DimensionUtils

/** Once the replace screen is laid out: its panel slides up from the bottom and the mask fades in. */
class PostInitRunnable(private val activity: MyWorkoutReplaceActivity) : Runnable {
    override fun run() {
        val binding = activity.binding
        binding.maskView.alpha = 0f
        binding.maskView.animate().alpha(1f).setDuration(300).start()
        binding.contentLy.translationY = DimensionUtils.getScreenHeight(activity).toFloat()
        binding.contentLy.animate().translationY(0f).setDuration(300).start()
    }
}

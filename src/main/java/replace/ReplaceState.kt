package replace

import com.cylalor.workouthelper.vo.ActionListVo

/** The exercise of the day the user is replacing, set by the instruction screen before it opens the replace screen. */
object ReplaceState {
    @JvmStatic
    var currentAction: ActionListVo? = null
}

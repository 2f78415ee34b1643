package calvavan.legsworkout.buttandleg.helper

/**
 * Like / dislike marks the user gives the exercises of the running workout, by position in the
 * workout: 1 liked, 2 disliked, 0 (or none) neither.
 */
class LikeAndDislikeHelper {

    companion object {
        private val states = HashMap<Int, Int>()

        @JvmStatic
        fun getState(index: Int): Int? = states[index]

        @JvmStatic
        fun setState(index: Int, state: Int) {
            states[index] = state
        }

        @JvmStatic
        fun getLikeState(index: Int): Int? = getState(index)

        @JvmStatic
        fun getStatus(index: Int): Int? = getState(index)
    }
}

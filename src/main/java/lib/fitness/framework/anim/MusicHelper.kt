package lib.fitness.framework.anim

import android.view.View
import lib.framework.common.anim.MusicIconAnimator

/** Turns the music button round while the background music plays, and stops it. */
class MusicHelper : MusicIconAnimator() {

    fun cancel(view: View) {
        animator?.cancel()
        animator = null
        view.rotation = 0f
    }
}

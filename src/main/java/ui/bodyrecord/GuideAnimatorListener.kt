/*
 * Reacts only to the end of the guide's exit slide; the other three callbacks do nothing.
 */
package ui.bodyrecord

class GuideAnimatorListener(val fragment: ZalreTecGuideFragment) : android.animation.Animator.AnimatorListener {
    
    override fun onAnimationStart(animation: android.animation.Animator) {}
    
    override fun onAnimationEnd(animation: android.animation.Animator) {
        // Set first so finishGuide's second call pops the fragment instead of animating again.
        fragment.animationState = fragment.STAGE_DONE
        fragment.finishGuide()
    }
    
    override fun onAnimationCancel(animation: android.animation.Animator) {}
    
    override fun onAnimationRepeat(animation: android.animation.Animator) {}
}

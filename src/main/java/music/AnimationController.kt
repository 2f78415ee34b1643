package music

/** A workout page with a music button: turns the button while the music plays, or stops it. */
interface AnimationController {
    fun refreshAnimation()
    fun stopAnimation()
}

package lib.fitness.framework.anim

/** A workout page with a music button: turns the button while the background music plays. */
interface MusicAnimation {
    fun startMusicAnim()
    fun stopMusicAnim()
}

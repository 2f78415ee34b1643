package music

/** Turns the music button round while the background music plays (the exercise page's name for it). */
typealias MusicIconAnimator = lib.framework.common.anim.MusicIconAnimator

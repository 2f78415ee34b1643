package music

/** Turns the music button round while the background music plays (the ready page's name for it). */
typealias MusicAnimHelper = lib.framework.common.anim.MusicIconAnimator

package lib.framework.common.anim

/** A workout page with a music button: told when the background music starts or stops playing. */
interface MusicCallback {
    fun onMusicPlay()
    fun onMusicPause()
}

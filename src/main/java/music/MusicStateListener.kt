package music

/** A workout page with a music button: told when the background music starts or stops. */
interface MusicStateListener {
    fun onMusicStart()
    fun onMusicStop()
}

package l7

/** A music app offered on the music screen. */
data class MusicAppInfo(val id: Int, val iconRes: Int, val packageName: String, val name: String)

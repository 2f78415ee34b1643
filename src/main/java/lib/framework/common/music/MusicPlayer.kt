package lib.framework.common.music

/** The workout's background music player, under the name the exercise page uses. */
typealias MusicPlayer = com.zaldadex.music_lib.player.MusicPlayer

package lib.fitness.framework.feature.record

/** The workout's background music player, under the name the ready page uses. */
typealias RecordManager = com.zaldadex.music_lib.player.MusicPlayer

package m7

import com.zaldadex.music_lib.utils.GridPagerSnapHelper

/** Snaps the track list one row at a time. */
class MusicSnapHelper : GridPagerSnapHelper(1, 1)

package com.zaldadex.workout.framework.model

/** The play speeds the user chose, by exercise (action) id. */
data class VideoSpeedData(val speedMap: MutableMap<Int, VideoSpeedItemData> = HashMap())

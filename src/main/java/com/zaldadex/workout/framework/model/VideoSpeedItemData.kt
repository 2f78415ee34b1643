package com.zaldadex.workout.framework.model

/** The play speed the user chose for one exercise's video, and when. */
data class VideoSpeedItemData(val actionId: Int, val speed: Float, val time: Long)

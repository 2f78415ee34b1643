package com.zaldadex.workout.framework.utils

import com.google.gson.reflect.TypeToken
import com.zaldadex.workout.framework.model.VideoSpeedData
import gsonpref.GsonPref
import preference.PreferenceModel
import kotlin.reflect.KProperty

/** The play speed of each exercise's animation or video, as the user set it on the speed screen (1 by default). */
class VideoSpeedHelper {
    companion object {
        const val DEFAULT_SPEED = 1.0f

        fun getSpeed(actionId: Int): Float {
            return VideoSpeedSp.speedData?.speedMap?.get(actionId)?.speed ?: DEFAULT_SPEED
        }

        // the same under the names the ready page and the exercise dialog call
        fun getSpeedOfUrl(actionId: Int) = getSpeed(actionId)

        fun getVideoSpeed(actionId: Int) = getSpeed(actionId)
    }

    /** Where the chosen speeds are stored: one Gson-stored [VideoSpeedData]. */
    object VideoSpeedSp : PreferenceModel(0) {
        override val preferenceName: String = "video_speed_sp"

        @JvmField
        val speedDataDelegate = GsonPref<VideoSpeedData>(object : TypeToken<VideoSpeedData>() {}.type, "video_speed_data", false)

        var speedData: VideoSpeedData? by speedDataDelegate

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val delegatedProperties: Array<KProperty<Any>> = arrayOf(VideoSpeedSp::speedData as KProperty<Any>)
    }
}

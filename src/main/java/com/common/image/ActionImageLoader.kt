package com.common.image

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cylalor.workouthelper.vo.WorkoutVo

/** The still image of an exercise (its first animation frame), loaded with Glide. */
object ActionImageLoader {

    private val imagePaths = HashMap<Int, String>()

    /** Keeps the image of each exercise of a workout being done, for [getImagePath]. */
    fun addWorkout(workoutVo: WorkoutVo) {
        val framesMap = workoutVo.actionFramesMap ?: return
        for ((actionId, frames) in framesMap) {
            if (frames != null && frames.size() > 0) {
                imagePaths[actionId] = frames.getFrame(0).url
            }
        }
    }

    /** The exercise's image, or "" when no workout with it was loaded. */
    fun getImagePath(actionId: Int): String = imagePaths[actionId] ?: ""

    fun load(context: Context?, path: String): RequestBuilder<Drawable> {
        return Glide.with(context!!).load(path)
    }
}

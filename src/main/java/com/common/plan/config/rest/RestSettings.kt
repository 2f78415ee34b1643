package com.common.plan.config.rest

import com.zaldadex.workout.framework.data.WorkoutSp

/** The rest between exercises as the user set it. */
object RestSettings {

    /** Seconds the user added to the default rest (the settings' rest time). */
    fun getExtraRestTime(): Int = WorkoutSp.addRestTime
}

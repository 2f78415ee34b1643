package com.zaldadex.workout.framework.feature.doaction

import com.common.image.ActionImageLoader
import com.cylalor.workouthelper.vo.WorkoutVo
import com.cylalor.workoutprocesslib.ui.CommonDoActionActivity
import lib.workout.process.data.WorkoutManager
import library.workout.helper.WorkoutHelper
import library.workout.helper.getWorkoutVo
import modules.speech.engine.utils.SoundUtils

/**
 * The workout host of the framework: loads the plan day given by the intent ("workout_id",
 * "workout_day") and runs it through the ready, exercise and rest pages.
 */
abstract class WDoActionActivity : CommonDoActionActivity() {

    @JvmField
    var workoutId = -1L

    @JvmField
    var workoutDay = 0

    // the last exercise is done
    @JvmField
    var isWorkoutDone = false

    // the exercise page shows the time passed (else the calories)
    @JvmField
    var isShowTime = true

    // the same switch, as the ready page reads it
    val isFinished get() = isShowTime

    // when the workout was opened
    @JvmField
    var startTime = System.currentTimeMillis()

    lateinit var workoutVo: WorkoutVo

    override fun createWorkoutManager(): WorkoutManager? {
        workoutId = intent.getLongExtra(EXTRA_WORKOUT_ID, -1L)
        workoutDay = intent.getIntExtra(EXTRA_WORKOUT_DAY, 0)
        workoutVo = loadWorkoutVo(workoutId, workoutDay)
        ActionImageLoader.addWorkout(workoutVo)
        if (workoutVo.dataList == null || workoutVo.dataList.isEmpty()) {
            finish()
            return null
        }
        return WorkoutManager(workoutVo)
    }

    open fun loadWorkoutVo(workoutId: Long, day: Int): WorkoutVo =
        WorkoutHelper.getInstance().getWorkoutVo(workoutId, day)

    override fun isSoundOn(): Boolean = !SoundUtils.isAllSoundMute()

    // repetitions are done at the user's pace (a finish button), not counted by the voice
    override fun handleBackNavigation(): Boolean = false

    companion object {
        const val EXTRA_WORKOUT_ID = "workout_id"
        const val EXTRA_WORKOUT_DAY = "workout_day"
    }
}

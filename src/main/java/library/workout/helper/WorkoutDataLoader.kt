package library.workout.helper

import android.content.Context
import base.AppContextHolder
import com.cylalor.workouthelper.vo.ActionFrame
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import exercise.ExerciseVo
import exercise.TipVo
import exercisedata.ExerciseLoader
import workoutlib.WorkoutLib
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * A day of a plan as a [WorkoutVo]: the day's actions (from [WorkoutHelper.getDayList]), their exercises
 * (the content's language file, read by [ExerciseLoader]) and the exercises' image frames
 * (the asset folder `config.path` + the exercise's image folder).
 */
object WorkoutDataLoader {
    private const val ASSET_URL = "file:///android_asset/"
    private val exercisesByLanguage = ConcurrentHashMap<String, Map<Int, ExerciseVo>>()

    @JvmStatic
    fun getWorkoutVo(helper: WorkoutHelper, workoutId: Long, day: Int): WorkoutVo {
        val context = AppContextHolder.getContext()
        val days = helper.getDayList(context, workoutId)
        val actions: List<ActionListVo> = if (day in days.indices) days[day]?.dayList ?: ArrayList() else ArrayList()
        val exercises = getExercises(context)
        val exerciseVoMap = HashMap<Int, ExerciseVo>()
        val actionFramesMap = HashMap<Int, ActionFrames>()
        for (action in actions) {
            val exercise = exercises[action.actionId] ?: continue
            if (action.unit == null) {
                action.unit = exercise.unit
            }
            exerciseVoMap[action.actionId] = exercise
            actionFramesMap[action.actionId] = getFrames(context, exercise)
        }
        return WorkoutVo(workoutId, actions, actionFramesMap, exerciseVoMap)
    }

    /** The exercises in the app's language, or in English when the content has no file for it ([ExerciseLoader]). */
    private fun getExercises(context: Context): Map<Int, ExerciseVo> {
        val language = ExerciseLoader.resolveLocale(context)
        exercisesByLanguage[language]?.let { return it }
        val exercises = HashMap<Int, ExerciseVo>()
        for (data in ExerciseLoader.loadExercises(context, WorkoutLib.config.label).values) {
            val exercise = ExerciseVo()
            exercise.id = data.id
            exercise.name = data.name
            exercise.unit = data.unit
            exercise.imgPath = data.imagePath
            exercise.speed = data.speed
            exercise.alternation = data.alternation
            exercise.introduction = data.introduce
            exercise.videoUrl = data.videoUrl
            data.tips.forEach { exercise.tips.add(TipVo(it.type, it.text)) }
            exercises[exercise.id] = exercise
        }
        if (exercises.isNotEmpty()) {
            exercisesByLanguage[language] = exercises
        }
        return exercises
    }

    /** The exercise's frames in file-name order, each shown for the exercise's speed (ms). */
    private fun getFrames(context: Context, exercise: ExerciseVo): ActionFrames {
        val folder = WorkoutLib.config.path.removePrefix(ASSET_URL) + exercise.imgPath
        val names = try {
            context.assets.list(folder)?.sorted() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        val frames = names.map { ActionFrame(ASSET_URL + folder + File.separator + it, exercise.speed) }
        return ActionFrames(frames)
    }
}

/** The same as [WorkoutDataLoader.getWorkoutVo]. */
fun WorkoutHelper.getWorkoutVo(workoutId: Long, day: Int): WorkoutVo =
    WorkoutDataLoader.getWorkoutVo(this, workoutId, day)

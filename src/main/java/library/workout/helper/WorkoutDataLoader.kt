package library.workout.helper

import android.content.Context
import androidx.lifecycle.helper.utils.EditedWorkoutPlanSp
import base.AppContextHolder
import com.cylalor.workouthelper.vo.ActionFrame
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import config.ImagePathConfig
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
        val edited = EditedWorkoutPlanSp(workoutId, day).a()
        val actions: List<ActionListVo> = if (edited.isNotEmpty()) edited
            else if (day in days.indices) days[day]?.dayList ?: ArrayList() else ArrayList()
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

    /** Day [day] of plan [planId], as [loadWorkoutWithEdits] gives it. */
    fun loadDay(config: ImagePathConfig, planId: Long, day: Int): WorkoutVo = loadWorkoutWithEdits(config, planId, day)

    /**
     * The day as the user edited it; for plan 100000 every exercise of the content (10 repetitions or 30 s), the
     * list an exercise is replaced from.
     */
    @JvmStatic
    fun loadWorkoutWithEdits(config: ImagePathConfig, planId: Long, day: Int): WorkoutVo {
        if (planId != 100000L) {
            return getWorkoutVo(WorkoutHelper.getInstance(), planId, day)
        }
        val context = AppContextHolder.getContext()
        val exercises = getExercises(context)
        val actions = ArrayList<ActionListVo>()
        val actionFramesMap = HashMap<Int, ActionFrames>()
        for (exercise in exercises.values.sortedBy { it.id }) {
            val action = ActionListVo()
            action.actionId = exercise.id
            action.unit = exercise.unit
            action.time = if (exercise.unit == "s") 30 else 10
            action.rest = 10
            actions.add(action)
            actionFramesMap[exercise.id] = getFrames(context, exercise)
        }
        return WorkoutVo(planId, actions, actionFramesMap, HashMap(exercises))
    }

    /** The exercises in the app's language, or in English when the content has no file for it ([ExerciseLoader]). */
    fun getExercises(context: Context): Map<Int, ExerciseVo> {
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
            exercise.eachSide = exercise.alternation
            exercise.description = exercise.introduction
            exercise.introduce = exercise.introduction
            exercise.videoId = exercise.videoUrl
            data.tips.forEach { exercise.tips.add(TipVo(it.type, it.text)) }
            exercises[exercise.id] = exercise
        }
        if (exercises.isNotEmpty()) {
            exercisesByLanguage[language] = exercises
        }
        return exercises
    }

    /** The exercise's frames in file-name order, each shown for the exercise's speed (ms). */
    fun getFrames(context: Context, exercise: ExerciseVo): ActionFrames {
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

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
import ltd.sd.decode.Decoder
import org.json.JSONArray
import workoutlib.WorkoutLib
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * A day of a plan as a [WorkoutVo]: the day's actions (from [WorkoutHelper.getDayList]), their exercises
 * (the content's language file, a zip archive read through [Decoder]) and the exercises' image frames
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

    /** The exercises in the device's language, or in English when the content has no file for it. */
    fun getExercises(context: Context): Map<Int, ExerciseVo> {
        val language = Locale.getDefault().language
        exercisesByLanguage[language]?.let { return it }
        val exercises = readExercises(context, language) ?: readExercises(context, "en") ?: return HashMap()
        exercisesByLanguage[language] = exercises
        return exercises
    }

    private fun readExercises(context: Context, language: String): Map<Int, ExerciseVo>? {
        val bytes = try {
            context.assets.open(WorkoutLib.config.label + File.separator + language).use { it.readBytes() }
        } catch (e: Exception) {
            return null
        }
        val json = Decoder.decodeZipNative(bytes) ?: return null
        val map = HashMap<Int, ExerciseVo>()
        try {
            val array = JSONArray(String(json, Charsets.UTF_8))
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                val exercise = ExerciseVo()
                exercise.id = item.getInt("id")
                exercise.name = item.getString("name")
                exercise.unit = item.getString("unit")
                exercise.imgPath = item.getString("imagePath")
                exercise.speed = item.optInt("speed").takeIf { it > 0 } ?: 1000
                exercise.alternation = item.optBoolean("alternation")
                exercise.introduction = item.optString("introduce")
                exercise.videoUrl = item.optString("videoUrl")
                exercise.eachSide = exercise.alternation
                exercise.description = exercise.introduction
                exercise.videoId = exercise.videoUrl
                val tips = item.optJSONArray("tips")
                if (tips != null) {
                    for (j in 0 until tips.length()) {
                        val tip = tips.getJSONObject(j)
                        exercise.tips.add(TipVo(tip.getInt("type"), tip.getString("text")))
                    }
                }
                map[exercise.id] = exercise
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return map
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

package exercisedata

import java.io.Serializable

/** An exercise of the content's language file, as [ExerciseLoader.parseExercises] reads it. */
class ActionData : Serializable {
    var id = 0
    var name = ""
    var unit = ""
    var videoUrl = ""
    var introduce = ""
    var imagePath = ""
    var alternation = false
    var speed = 1000
    var wmspeed = 1000
    var tips: List<ActionPoint> = ArrayList()
    var muscle = ""
    var muscleInfo: ExerciseMuscleInfo? = null
    var playspeedsMan: List<ActionRange> = ArrayList()
    var playspeedsWoman: List<ActionRange> = ArrayList()
    var groupActions: List<Int> = ArrayList()
    var replaceActions: List<Int> = ArrayList()
    var kaluli = 0.0
    var qicai: List<String> = ArrayList()

    /** Reads the muscle description ([muscle], a JSON object) into [muscleInfo]. */
    fun prepare() {
        muscleInfo = try {
            if (muscle.isEmpty()) null else ExerciseMuscleInfo(muscle)
        } catch (e: Exception) {
            null
        }
    }
}

/** A coach tip of an exercise: its kind and text. */
class ActionPoint(var type: Int, var text: String) : Serializable

/** A named frame speed (ms) of an exercise's animation. */
class ActionRange : Serializable {
    var name = ""
    var speed = 0
}

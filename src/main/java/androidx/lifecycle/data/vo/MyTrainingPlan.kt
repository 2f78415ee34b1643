package androidx.lifecycle.data.vo

import com.cylalor.workouthelper.vo.ActionListVo
import java.io.Serializable

/**
 * A training plan the user made: its id (negative, so it can't clash with the app's plans), name, actions and the
 * time it was last changed (the newer plan wins when backups are merged).
 */
data class MyTrainingPlan(
    var id: Long = 0L,
    var name: String = "",
    var actions: List<ActionListVo>? = null,
    var updateTime: Long = 0L
) : Serializable

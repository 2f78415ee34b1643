package calvavan.legsworkout.buttandleg.data

import java.io.Serializable

/** One body-measure record: the value (cm), its day and the time it was last modified. */
data class UserDataInfo(val value: Double, val date: Long, val modifyTime: Long) : Serializable

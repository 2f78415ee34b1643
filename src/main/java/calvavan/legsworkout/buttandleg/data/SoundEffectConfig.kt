package calvavan.legsworkout.buttandleg.data

import calvavan.legsworkout.buttandleg.R

/**
 * The sound effects of a workout (res/raw, loaded into SoundPlayer by App) and the one picked last in the debug list.
 */
object SoundEffectConfig {

    val soundNames = listOf("td_di", "cheer")

    val soundRes = listOf(R.raw.td_di, R.raw.cheer)

    var selectedIndex = 0
}

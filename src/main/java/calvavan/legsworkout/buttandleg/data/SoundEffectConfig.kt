package calvavan.legsworkout.buttandleg.data

/**
 * The sound effects of a workout, as the debug screen lists them, and the one it shows checked.
 */
object SoundEffectConfig {

    val soundNames = listOf("td_di", "cheer")

    var selectedIndex = 0
}

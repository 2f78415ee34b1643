package lib.common.app.water

import java.util.Random

/**
 * A benefit of drinking water, shown when the daily goal is reached; a different one each time.
 */
object WaterBenefits {

    private val benefits = arrayOf(
        "Water carries nutrients and oxygen to your cells and helps your muscles recover after a workout.",
        "Staying hydrated keeps your energy up and helps you stay focused.",
        "Water helps regulate your body temperature when you sweat.",
        "Drinking enough water supports digestion and helps your kidneys flush out waste.",
        "Water keeps your joints lubricated and your skin healthy."
    )

    private val random = Random()

    fun getBenefit(): String = benefits[random.nextInt(benefits.size)]
}

/*
 * Sets up the wave view and the level layout params from count and goal, then posts the water
 * animation to the main looper.
 */
package app.lanredor.anim

import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldadex.workout.lanredor.views.DrinkWaterAnimView

class WaterLevelRunnable(val count: Int,
                         val goal: Int,
                         val callback: WaterAnimCallback,
                         val animView: DrinkWaterAnimView) : Runnable {
    override fun run() {
        animView.waterWaveLoading.setAnimation("lottie/wwl.json")

        val layoutParams = animView.wtLevel.layoutParams as ConstraintLayout.LayoutParams

        val waveParams = animView.waterWaveLoading.layoutParams as ConstraintLayout.LayoutParams

        // At or over the goal the values ignore count: goal 8 gives p = 9, wave 1/9 and level
        // 7.5/9.
        if (count >= goal) {
            animView.waterWaveLoading.progress = 0.8f
            val p = (goal + 1).toFloat() //总量再加1
            waveParams.O = 1 / p
            layoutParams.O = (p - 1.5f) / p
        } else {
            animView.waterWaveLoading.progress = 0.05f //默认加载0.05的进度阈值
            val p = (goal + 1).toFloat() //总量再加1
            waveParams.O = 2 / p
            // Below the goal the level tracks count: count 3 with goal 8 gives 3/9, while the wave
            // is 2/9.
            layoutParams.O = (count / p)
        }

        // The animation call runs later on the main thread, after these param changes.
        Handler(Looper.getMainLooper()).post {
            DrinkWaterAnimView.playWaterAnimation(
                count,
                goal,
                callback,
                animView
            )
        }
    }
}

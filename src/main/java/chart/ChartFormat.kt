package chart

import com.github.mikephil.charting.animation.Easing

// Shared look of the daily charts.
object ChartFormat {
    /** Easing of the chart's x animation. */
    val defaultFormatter: Easing.EasingFunction = Easing.EaseInOutQuad
}

package toast

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** A tip shown for a moment at the top of a screen's [FrameLayout]: an icon and a text. */
object TopToast {
    private const val SHOW_MILLIS = 2000L

    /** Shows [text] after the icon [iconRes] at the top of [container]; [onHidden] runs once the tip has gone. */
    @JvmStatic
    fun show(activity: Activity, container: FrameLayout, text: String, iconRes: Int, onHidden: Runnable) {
        val tip = TextView(activity)
        tip.text = text
        tip.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        // Added last, so the tip draws above the container's other children, pinned to the top
        // edge.
        container.addView(tip, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // Runs on the main thread 2000 ms later; onHidden is called only after the tip is removed.
        tip.postDelayed({
            container.removeView(tip)
            onHidden.run()
        }, SHOW_MILLIS)
    }
}

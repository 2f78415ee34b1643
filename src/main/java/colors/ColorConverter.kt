package colors

import androidx.core.graphics.ColorUtils

object ColorConverter {
    /** The sRGB color of CIE XYZ ([x], [y], [z] on the 0-100 scale, D65 white), opaque. */
    fun xyzToColor(x: Float, y: Float, z: Float): Int =
        ColorUtils.XYZToColor(x.toDouble(), y.toDouble(), z.toDouble())
}

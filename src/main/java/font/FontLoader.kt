package font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

object FontLoader {
    /** The font resource [fontRes] (res/font), or null when it can't be loaded. */
    @JvmStatic
    fun load(fontRes: Int, context: Context): Typeface? =
        try {
            ResourcesCompat.getFont(context, fontRes)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    @JvmStatic
    fun loadFont(fontRes: Int, context: Context): Typeface? = load(fontRes, context)

    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface? = load(fontRes, context)
}

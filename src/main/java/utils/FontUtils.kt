/*
 * Swaps one of Typeface's static default typefaces, picked by its field name, for the bundled Lato
 * regular font through reflection, so later reads of that default get the app font; any failure is
 * only printed.
 */
package utils

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import calvavan.legsworkout.buttandleg.R

/**
 * 把系统默认字体（Typeface 的静态字段）换成 App 的字体
 */
object FontUtils {

    fun replaceFont(context: Context, fieldName: String) {
        try {
            // If the font resource cannot be loaded, it returns before touching Typeface.
            val typeface = ResourcesCompat.getFont(context, R.font.lato_regular) ?: return
            val field = Typeface::class.java.getDeclaredField(fieldName)
            field.isAccessible = true
            field.set(null, typeface)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

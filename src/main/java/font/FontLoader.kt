package font

import android.content.Context
import android.graphics.Typeface

object FontLoader {
    /** The font resource [fontRes] (res/font), or null when it can't be loaded. */
    @JvmStatic
    fun load(fontRes: Int, context: Context): Typeface? = fonts.FontLoader.load(fontRes, context)

    @JvmStatic
    fun loadFont(fontRes: Int, context: Context): Typeface? = load(fontRes, context)

    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface? = load(fontRes, context)
}

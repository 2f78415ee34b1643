package util

import android.content.Context

/** Screen sizes, as the measuring guide reads them. */
object DimensionUtils {

    /** The screen height in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context): Float = utils.DimensionUtils.screenHeight(context)
}

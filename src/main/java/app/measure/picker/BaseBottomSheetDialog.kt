/*
 * A bottom sheet base class whose final show() catches any Exception from showing and prints the
 * stack trace instead of crashing.
 */
package app.measure.picker

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    final override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

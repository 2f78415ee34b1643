package click

import android.view.View

/** Click handlers of the guide screens. */
object ClickHelper {

    @JvmStatic
    fun setClick(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }
}

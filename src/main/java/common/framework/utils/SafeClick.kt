package common.framework.utils

import android.view.View
import helper.NoDoubleClickListener

/** Sets a click listener that ignores a second tap coming too soon after the previous one. */
fun View.setSafeClickListener(onClick: (View) -> Unit) {
    setOnClickListener(object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            onClick(v)
        }
    })
}

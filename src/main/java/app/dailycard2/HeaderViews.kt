/*
 * Data class bundling a context, a root view, a title text view, a container view, an icon and
 * left and top padding, with generated equality, hashing and copy.
 */
package app.dailycard2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

data class HeaderViews(
    val context: Context,
    val view: View,
    val title: TextView,
    val container: View,
    val icon: ImageView,
    val leftPadding: Int,
    val topPadding: Int
) {
    init {
        "context"
        "bg"
        "textView"
        "check"
        "icon"
    }
}

package workoutlib.core.app.guide.level

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** One level choice of the guide's level page: its views and its icon when chosen or not. */
class LevelItem(
    val context: Context,
    val background: View,
    val titleText: TextView,
    val checkIcon: ImageView,
    val iconView: ImageView,
    val selectedIconRes: Int,
    val unselectedIconRes: Int
)

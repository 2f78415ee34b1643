/*
 * Shows the drink settings pickers as a modal single-choice list anchored to a view, and formats
 * times with two-digit hour and minute fields.
 */
package shared.common.core.water

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import shared.common.core.water.listener.OnOptionClickListener
import java.util.Locale

/**
 * Small pickers of the drink settings page.
 */
object WaterDialogs {

    /** hour:minute as "08:30". */
    fun formatTime(hour: Int, minute: Int): String =
        String.format(Locale.getDefault(), "%02d:%02d", hour, minute)

    /** A list of [items] dropped down from [anchor], [selected] checked; [listener] gets the picked index. */
    fun showOptionDialog(
        context: Context?,
        anchor: View,
        items: Array<String>,
        selected: Int,
        listener: OnOptionClickListener
    ) {
        // A null context shows nothing and never calls the listener.
        context ?: return
        val popup = ListPopupWindow(context)
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, items))
        popup.anchorView = anchor
        popup.isModal = true
        // Dismisses the popup first, then passes the clicked 0-based position to the listener.
        popup.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            listener.onClick(position)
        }
        // The list view exists only after show(), so the choice mode and the checked row are set
        // after it; a negative selected leaves no row checked.
        popup.show()
        popup.listView?.choiceMode = android.widget.ListView.CHOICE_MODE_SINGLE
        if (selected >= 0) {
            popup.listView?.setItemChecked(selected, true)
            popup.setSelection(selected)
        }
    }
}

/*
 * Bottom sheet that inflates its own layout in init, renders the description string resource as
 * HTML and closes on the positive button. Setting the content view also attaches a
 * SheetStateCallback to the sheet container's BottomSheetBehavior, so a drag expands the sheet
 * instead of collapsing it.
 */
package com.zaldadex.workout.framework.widget

import android.content.Context
import android.text.Html
import android.view.View
import calvavan.legsworkout.buttandleg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import kotlinx.android.synthetic.main.layout_net_duration_view.*

class NetDurationView
constructor(context: Context) : WorkoutBottomSheetDialog(context) {
    init {
        val view = layoutInflater.inflate(R.layout.layout_net_duration_view, null)
        setContentView(view)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.setBottomSheetCallback(SheetStateCallback(behavior))

        tv_des.text = Html.fromHtml(context.getString(R.string.about_duration_des))

        btnPositive.setOnClickListener {
            dismiss()
        }

    }
}

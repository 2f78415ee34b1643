/*
 * Shows a two-position focus-area picker in a bottom sheet and reports the choice to a listener.
 * Inflating the layout in init runs the overridden setContentView, which locks the sheet open,
 * seeds the picker from UserData and wires both buttons. Confirm sends index and text; any
 * dismiss() without confirm reports a cancel.
 */
package calvavan.legsworkout.buttandleg.ui.picker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat
import calvavan.legsworkout.buttandleg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import common.core.app.user.data.UserData
import app.focusarea.FocusAreaCallback as FocusAreaListener
import kotlinx.android.synthetic.main.layout_focus_area_set_picker.*

class FocusAreaDialog(context: Context, selectedIndex: Int) :
    WorkoutBottomSheetDialog(context) {

    constructor(context: Context) : this(context, 0)

    // Sent unchanged on confirm if the picker value never changes; after any change it holds the
    // picker's displayed text for the new value.
    private var selectedValue: String = "kg,cm"
    // Kotlin runs property initializers and init blocks in declaration order, so these fields are
    // set before init calls setContentView; a field declared below init would reset the index
    // written there.
    private var selectedIndex = selectedIndex
    private var listener: FocusAreaListener? = null
    // Set only by the confirm button, before its dismiss(), so dismiss() skips onCancel for a
    // confirmed choice.
    private var confirmed: Boolean = false

    init {
        @SuppressLint("InflateParams") val contentView =
            layoutInflater.inflate(R.layout.layout_focus_area_set_picker, null)
        setContentView(contentView)
        areaPicker.setContentNormalTextTypeface(
            Typeface.create(
                ResourcesCompat.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        areaPicker.setContentSelectedTextTypeface(
            Typeface.create(
                ResourcesCompat.getFont(context, R.font.lato_regular),
                Typeface.BOLD
            )
        )
    }

    fun setListener(listener: FocusAreaListener?) {
        this.listener = listener
    }

    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, state: Int) {
                // Any drag snaps the sheet back to expanded, so it cannot be dragged closed.
                if (state == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        areaPicker.maxValue = 1
        areaPicker.minValue = 0
        // Focus area 0 selects row 0 and any other value selects row 1, replacing the index passed
        // to the constructor.
        if (UserData.instance.currentFocusArea() == 0) {
            areaPicker.value = 0
            selectedIndex = 0
        } else {
            areaPicker.value = 1
            selectedIndex = 1
        }
        // Any new value other than 0 maps to index 1, matching the 0..1 range set above.
        areaPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            selectedValue = areaPicker.displayedValues[newVal]
            selectedIndex = if (newVal == 0) 0 else 1
        }
        // The listener gets the index and text before confirmed is set and the dialog closes.
        btnPositive.setOnClickListener {  listener?.onAreaSelected(selectedIndex, selectedValue);confirmed = true
            dismiss()
            dismiss();}
        btnNegative.setOnClickListener { dismiss() }
    }
}

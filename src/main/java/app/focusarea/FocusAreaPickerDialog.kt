/*
 * Bottom-sheet dialog for choosing between the focus-area values 0 and 1, which reports the result
 * to a FocusAreaCallback. Construction inflates the layout and calls setContentView. That call
 * binds the buttons and picker, seeds the choice from AppConfig and wires the handlers, and only
 * then are the picker fonts applied. A confirmed flag, set by either button, tells the dismiss
 * override whether a close still needs an onCancel.
 */
package app.focusarea

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import app.measure.AppConfig
import app.measure.picker.BaseBottomSheetDialog
import calvavan.legsworkout.buttandleg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import font.FontLoader

/**
 * The selectedIndex passed in is overwritten from AppConfig during construction, so afterwards it
 * only mirrors the picker.
 */
class FocusAreaPickerDialog(context: Context, var selectedIndex: Int) :
    BaseBottomSheetDialog(context) {

    var label: String = "kg,cm"
    private lateinit var positiveButton: TextView
    private lateinit var negativeButton: TextView
    private lateinit var picker: NumberPickerView
    private var confirmed = false
    var listener: FocusAreaCallback? = null



    /**
     * Snaps the sheet back to expanded as soon as a drag starts, so a swipe cannot collapse or
     * hide it.
     */
    private class BottomSheetStateListener(private val behavior: BottomSheetBehavior<View>) :
        BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> behavior.state = BottomSheetBehavior.STATE_EXPANDED
                else -> {}
            }
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        positiveButton = view.findViewById<TextView>(R.id.btnPositive)!!
        negativeButton = view.findViewById<TextView>(R.id.btnNegative)!!
        picker = view.findViewById<NumberPickerView>(R.id.areaPicker)!!

        val behavior = BottomSheetBehavior.from(view.parent as View)

        behavior.addBottomSheetCallback(BottomSheetStateListener(behavior))
        picker.maxValue = 1
        picker.minValue = 0
        // Any stored value other than 0, such as 2 or -1, starts the picker at 1.
        if (AppConfig.instance.getFocusArea() == 0) {
            picker.value = 0;
            selectedIndex = 0;
        } else {
            picker.value = 1;
            selectedIndex = 1;
        }

        picker.setOnValueChangedListener { _, _, _ ->
            val index = picker.value
            selectedIndex = index
        }
        positiveButton.setOnClickListener {
            listener?.onAreaSelected(selectedIndex, label)
            // The flag is set before dismiss so the dismiss override does not also report
            // onCancel.
            confirmed = true
            this@FocusAreaPickerDialog.dismiss()
        }
        negativeButton.setOnClickListener {
            listener?.onCancel();
            // cancel() ends in dismiss(), so the flag is set first to stop a second onCancel.
            confirmed = true
            this@FocusAreaPickerDialog.cancel()//撤销对话框
        }
    }



    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val view = layoutInflater.inflate(R.layout.layout_focus_area_set_picker, null)
        setContentView(view)

        // Fonts are set here because the lateinit picker exists only after setContentView; the
        // selected row gets a bold variant of lato_regular.
        picker.contentNormalTextTypeface = Typeface.create(
            FontLoader.load(
                R.font.lato_regular,
                context
            ), Typeface.NORMAL
        )
        picker.contentSelectedTextTypeface = Typeface.create(
            FontLoader.load(
                R.font.lato_regular,
                context
            ), Typeface.BOLD
        )
    }

    /**
     * Back presses and outside taps also end here, so any close without a button still reports
     * onCancel.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) { // 未确认时通知取消
            listener?.onCancel()
        }
    }
}

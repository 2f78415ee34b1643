package com.zaldadex.workout.framework.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A text field whose cursor always stands after the last character: what is typed goes at the end. */
class LastInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val length = text?.length ?: return
        if (selStart == selEnd && selStart != length) {
            setSelection(length)
        }
    }
}

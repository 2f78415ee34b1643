package com.cytevex.widget.picker

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

// Base of the workout bottom-sheet pickers (weight, rest time): a BottomSheetDialog whose show() never throws
// (e.g. when the activity is already finishing).
open class WorkoutBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Keeps the rest sheet from being dragged away: whenever its behavior enters STATE_DRAGGING, the
 * state is forced back to STATE_EXPANDED, and slide offsets are ignored.
 */
package com.cytevex.widget.picker

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class WorkoutRestSheetCallback(val sheetBehavior:BottomSheetBehavior<*>) :BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

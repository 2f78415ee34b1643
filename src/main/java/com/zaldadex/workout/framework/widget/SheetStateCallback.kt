/*
 * Keeps a bottom sheet from being dragged shut: whenever the state becomes dragging it forces the
 * behavior back to expanded; slide offsets are ignored.
 */
package com.zaldadex.workout.framework.widget

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(private val behavior: BottomSheetBehavior<*>): BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

}

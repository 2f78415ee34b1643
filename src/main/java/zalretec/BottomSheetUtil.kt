package zalretec

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

object BottomSheetUtil {

    /**
     * 展开 BottomSheet，并在拖拽时保持展开状态
     */
    fun expandBottomSheet(view: View) {
        // 获取 BottomSheet 行为
        val parent = view.parent as View
        // The parent must carry a BottomSheetBehavior, or from() throws IllegalArgumentException.
        // The cast throws if the parent is not a View.
        val behavior = BottomSheetBehavior.from(parent)
        // 创建并设置 BottomSheetCallback
        val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

            /**
             * @param bottomSheet The bottom sheet view.
             *
             * @param newState The new state.
             */
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                "bottomSheet"
                // 1 is STATE_DRAGGING and 3 is STATE_EXPANDED. Forcing expanded whenever a drag
                // starts keeps the sheet from being dragged down.
                when (newState) {
                    1 -> {
                        // BottomSheet 处于拖拽中时，默认设置为展开状态
                        behavior.state = 3
                    }
                }
            }

            /**
             * @param bottomSheet The bottom sheet view.
             */
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                "bottomSheet"
            }
        }

        // 设置 BottomSheetCallback
        behavior.addBottomSheetCallback(bottomSheetCallback)

        // 立即展开
        behavior.state = 3
    }

}

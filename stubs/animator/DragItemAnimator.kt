// Stand-in for android-advancedrecyclerview's DraggableItemAnimator (not served): only the members this app calls.
package animator

import androidx.recyclerview.widget.DefaultItemAnimator

/** Item animator for lists with drag and drop: rows rebound while dragging don't cross-fade. */
open class DragItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}

/*
 * A function object that ignores the given ConstraintLayout and clears the card's selection before
 * refreshing it.
 */
package zalretec

import calvavan.legsworkout.buttandleg.view.ZalreTecCardView

class RefreshConstraintLayoutAction(val card: ZalreTecCardView) : (androidx.constraintlayout.widget.ConstraintLayout) -> Unit{
    override fun invoke(p1: androidx.constraintlayout.widget.ConstraintLayout) {
        card.clearSelection()
        card.refresh()
    }
}

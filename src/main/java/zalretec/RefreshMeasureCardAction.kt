/*
 * A function object that ignores the given View and clears the card's selection, then refreshes
 * it.
 */
package zalretec

import android.view.View
import calvavan.legsworkout.buttandleg.view.ZalreTecCardView

class RefreshMeasureCardAction(val card: ZalreTecCardView) : (View) -> Unit {

    override fun invoke(p1: View) {
        card.clearSelection()
        card.refresh()
    }
}

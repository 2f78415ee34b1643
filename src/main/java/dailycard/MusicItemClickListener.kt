/*
 * Passes a click on a music item to the adapter's listener, if one is set, as a card change
 * carrying this state.
 */
package dailycard

import android.view.View
import app.ui.callbacks.CardSettingsState
import calvavan.legsworkout.buttandleg.ui.adapter.MusicAdapter

class MusicItemClickListener(private val adapter: MusicAdapter, private val state: CardSettingsState) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener?.onCardChanged(state)
    }
}

/*
 * Callback that receives the CardSettingsState when a card changes.
 */
package dailycard

import app.ui.callbacks.CardSettingsState

interface CardChangeListener {
    fun onCardChanged(state: CardSettingsState)
}

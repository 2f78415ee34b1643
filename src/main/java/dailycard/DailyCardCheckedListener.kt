/*
 * Toggling a card's switch updates its status, moves its id within the adapter's shared order
 * list, shifts expandedPosition by one, redraws the list and notifies the settings listener.
 */
package dailycard

import android.widget.CompoundButton

/**
 * 卡片开关：打开的卡片排到已启用卡片的最后，关闭的卡片排到已禁用卡片的最前
 */
class DailyCardCheckedListener(
    private val adapter: DailyCardSettingAdapter,
    private val cardId: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (adapter.cardStatus[cardId] == isChecked) return
        adapter.cardStatus[cardId] = isChecked
        val cardIds = adapter.cardIds
        // Enabled ids sit at indices 0 to enabledCount-1. For example, expandedPosition 4 means 3
        // are enabled, so a checked card goes in at 3, and an unchecked one, after its removal, at
        // 2.
        val enabledCount = adapter.expandedPosition - 1
        cardIds.remove(cardId)
        if (isChecked) {
            cardIds.add(enabledCount, cardId)
            adapter.expandedPosition++
        } else {
            cardIds.add(enabledCount - 1, cardId)
            adapter.expandedPosition--
        }
        adapter.notifyDataSetChanged()
        adapter.listener?.onSettingChanged()
    }
}

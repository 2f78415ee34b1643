/*
 * Moves a toggled card within cardOrder so enabled cards stay ahead of disabled ones, with
 * dividerPosition as the enabled count plus one (0 when nothing is disabled), then redraws and
 * notifies the listener.
 */
package app.dailycard

import android.widget.CompoundButton

/**
 * 卡片开关：打开的卡片排到已启用卡片的最后，关闭的卡片排到已禁用卡片的最前
 */
class CardCheckedListener(
    private val adapter: DailyCardSettingAdapter,
    private val cardId: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (adapter.cardStatus[cardId] == isChecked) return
        adapter.cardStatus[cardId] = isChecked
        val cardOrder = adapter.cardOrder
        // 分割线为0时没有禁用项
        val enabledCount = if (adapter.dividerPosition == 0) cardOrder.size else adapter.dividerPosition - 1
        cardOrder.remove(cardId)
        if (isChecked) {
            cardOrder.add(enabledCount, cardId)
            // E.g. 3 of 5 enabled (divider 4): enabling one gives 4 enabled and divider 5.
            adapter.dividerPosition = if (enabledCount + 1 == cardOrder.size) 0 else enabledCount + 2
        } else {
            cardOrder.add(enabledCount - 1, cardId)
            adapter.dividerPosition = enabledCount
        }
        adapter.notifyDataSetChanged()
        adapter.listener?.onChanged()
    }
}

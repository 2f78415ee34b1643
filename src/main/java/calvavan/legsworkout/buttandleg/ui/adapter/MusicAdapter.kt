/*
 * Binds rows of music card items, each showing an icon, a title and a subtitle that inserts the
 * title into a formatted string resource. The activity is stored as the CardChangeListener, and
 * each row's click goes to a MusicItemClickListener that holds this adapter and the row's item.
 */
package calvavan.legsworkout.buttandleg.ui.adapter

import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.MusicActivity
import app.ui.callbacks.CardSettingsState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dailycard.CardChangeListener
import dailycard.MusicItemClickListener

class MusicAdapter(list: MutableList<Any>, activity: MusicActivity?) :
    BaseQuickAdapter<Any?, BaseViewHolder>(
        R.layout.item_music,
        list
    ) {
    val listener: CardChangeListener?

    init {
        listener = activity
    }

    override fun convert(helper: BaseViewHolder, item: Any?) {
        // A null item leaves the row unbound, while a non-null item of another type throws
        // ClassCastException.
        val settingsState: CardSettingsState? = item as CardSettingsState?
        if (settingsState != null) {
            helper.setImageResource(R.id.iv_icon, settingsState.iconRes)
            val title: String = settingsState.title
            helper.setText(R.id.tv_title, title)
            helper.setText(
                R.id.tv_sub_title,
                mContext!!.getString(R.string.changed_music, title)
            )
            helper.setOnClickListener(R.id.ly_item, MusicItemClickListener(this, settingsState))}
        }
}

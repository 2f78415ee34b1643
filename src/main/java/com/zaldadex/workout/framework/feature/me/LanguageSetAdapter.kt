/*
 * Binds each language row's display name and checks the box of the row matching the stored
 * selection.
 */
package com.zaldadex.workout.framework.feature.me

import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import language.LanguageItem
import locale.LanguageSelection

class LanguageSetAdapter(private val activity: LanguageSetActivity, data: List<LanguageItem>) : BaseQuickAdapter<LanguageItem, BaseViewHolder>(R.layout.item_language_set, data) {

    override fun convert(helper: BaseViewHolder, item: LanguageItem?) {
        // A null item leaves the row as it was.
        item?.let {
            helper.setText(R.id.tvLanguage, it.displayName)
            // Compares the stored index with the row position, so list order must match
            // LanguageSelection's indexing. Both branches are set because recycled holders keep
            // their old checked state.
            if (LanguageSelection.getSelectedIndex(activity) == helper.layoutPosition) {
                helper.setChecked(R.id.checkBox, true)
            } else {
                helper.setChecked(R.id.checkBox, false)
            }
        }
    }

}

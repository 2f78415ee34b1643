/*
 * Shows each tip string in its own row by setting it on tvTip; the tips field refers to the list
 * given to the constructor.
 */
package com.zaldadex.workout.debuglab

import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TipAdapter(tips: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_debug_action_tips, tips) {
    val tips: List<String> = tips
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvTip, item)
    }
}

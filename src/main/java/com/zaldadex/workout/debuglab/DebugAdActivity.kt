/*
 * Debug screen that shows one ad-loading toggle and three ad rows (card, banner, full) in a
 * settings container, with each ad row subtitled by the names currently checked in AdConfig.
 * initView builds the rows and registers this activity as the container's event listener, so row
 * clicks reach onItemClick and toggles reach onToggleChanged. Clicking an ad row opens a
 * multi-choice dialog over that row's AdConfig arrays and hands selection changes to
 * AdsChoiceListener. The toggle row writes its state to DebugSettings.testAdLoading.
 */
package com.zaldadex.workout.debuglab

import adconfig.AdDebugConfig as AdConfig
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.property.viewBinding
import com.zj.lib.setting.view.GroupDescriptor
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import databinding.ActivityDebugAdBinding
import debug.AdsChoiceListener
import debug.DebugSettings
import font.FontLoader
import com.zj.lib.setting.view.ItemDescriptor as GeneralRowItem
import com.zj.lib.setting.view.ContainerEventListener as OnRowClickListener
import com.zj.lib.setting.view.ToggleRowDescriptor

class DebugAdActivity : BaseActivity(),
    OnRowClickListener {
    val binding: ActivityDebugAdBinding by viewBinding(ActivityDebugAdBinding::bind)

    companion object {
        // Joins, with commas, each name whose flag at the same index is true. For example, names
        // [a, b, c] with flags [true, false, true] give "a,c", and no true flags give an empty
        // string. checkedBooleans must be at least as long as checkedNames, or the indexing
        // throws.
        fun joinCheckedNames(checkedNames: Array<String>, checkedBooleans: BooleanArray): String {
            val builder = StringBuilder()
            for (i in checkedNames.indices) if (checkedBooleans[i]) builder.append(
                checkedNames[i]
            ).append(",")
            // Removes the comma appended after the last name; the length check keeps an empty
            // builder (nothing checked) from being indexed.
            if (builder.length > 0 && builder[builder.length - 1] == ',') builder.deleteCharAt(
                builder.length - 1
            )
            return builder.toString()
        }
    }

    // Opens the multi-choice dialog for the clicked ad row
    override fun onItemClick(id: Int) {
        if (id == R.id.debug_ad_card) {
            val labels = AdConfig.CARD_ADS
            val checked = AdConfig.CARD_ADS_CHECKED
            showMultiChoiceDialog(id, labels, checked, AdConfig.CARD_ADS_VALUES)
        } else if (id == R.id.debug_ad_banner) {
            val labels = AdConfig.BANNER_ADS
            val checked = AdConfig.BANNER_ADS_CHECKED
            showMultiChoiceDialog(id, labels, checked, AdConfig.BANNER_ADS_VALUES)
        } else if (id == R.id.debug_ad_full) {
            val labels = AdConfig.FULL_ADS
            val checked = AdConfig.FULL_ADS_CHECKED
            showMultiChoiceDialog(id, labels, checked, AdConfig.FULL_ADS_VALUES)
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_debug_ad
    }

    override fun initUi() {
        initToolbar()
        setToolbarTitle("广告设置")
    }

    override fun initView() {
        val groups = ArrayList<GroupDescriptor>()
        val adsHeader = GroupDescriptor()
        adsHeader.showTopDivider = true
        adsHeader.showBottomBg = true
        val testAdLoading = ToggleRowDescriptor(R.id.debug_test_ad_loading)
        testAdLoading.titleRes = R.string.debug_test_ad_loading
        testAdLoading.checked = DebugSettings.testAdLoading
        adsHeader.add(testAdLoading)
        val adCard = GeneralRowItem(R.id.debug_ad_card)
        adCard.titleRes = R.string.debug_ad_card
        // Subtitles are computed from the checked arrays at the time initView runs.
        adCard.subTitle = joinCheckedNames(AdConfig.CARD_ADS, AdConfig.CARD_ADS_CHECKED)
        adsHeader.add(adCard)
        val adBanner = GeneralRowItem(R.id.debug_ad_banner)
        adBanner.titleRes = R.string.debug_ad_banner
        adBanner.subTitle = joinCheckedNames(AdConfig.BANNER_ADS, AdConfig.BANNER_ADS_CHECKED)
        adsHeader.add(adBanner)
        val adFull = GeneralRowItem(R.id.debug_ad_full)
        adFull.titleRes = R.string.debug_ad_full
        adFull.subTitle = joinCheckedNames(AdConfig.FULL_ADS, AdConfig.FULL_ADS_CHECKED)
        adsHeader.add(adFull)
        groups.add(adsHeader)
        // initData is called last, after the data list, listener and styles are all in place.
        binding.containerView.dataList = groups
        binding.containerView.eventListener = this
        val typeface = FontLoader.load(R.font.lato_regular, this)
        binding.containerView.setTitleStyle(typeface)
        binding.containerView.setSubTitleStyle(typeface)
        binding.containerView.setRightTextStyle(typeface)
        binding.containerView.setRightTextSize(16)
        binding.containerView.setTitleColor(R.color.black)
        binding.containerView.setRightTextColor(R.color.text_gray)
        binding.containerView.setDividerMarginLeft(15)
        binding.containerView.initData()
    }

    fun showMultiChoiceDialog(
        id: Int, items: Array<String>, checked: BooleanArray,
        values: Array<String>
    ) {
        val builder = AlertDialog.Builder(this)
        val itemList = items as Array<CharSequence>
        // The same checked array sets the dialog's initial state and goes to AdsChoiceListener,
        // together with the values array and the row id that tells it which row was opened.
        val listener =
            AdsChoiceListener(checked, values, this, id)
        builder.setMultiChoiceItems(itemList, checked, listener)
        builder.show()
    }


    override fun onToggleChanged(id: Int, isChecked: Boolean) {

        if (id == R.id.debug_test_ad_loading) {
            val item =
                binding.containerView.getItem(R.id.debug_test_ad_loading) as ToggleRowDescriptor
            // The row's stored state is derived from isChecked, then saved to DebugSettings, then
            // redrawn through updateItem, in that order.
            item.checked = !isChecked
            DebugSettings.testAdLoading = item.checked
            binding.containerView.updateItem(R.id.debug_test_ad_loading, item)
        }
    }
}

package debug

import adconfig.AdDebugConfig
import android.content.DialogInterface
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.debuglab.DebugAdActivity
import com.zj.lib.setting.view.ItemDescriptor as GeneralRowItem

class AdsChoiceListener(
    val checked: BooleanArray,
    val values: Array<String>,
    val activity: DebugAdActivity,
    val index: Int
) : DialogInterface.OnMultiChoiceClickListener {
    /**
     * This method will be invoked when an item in the dialog is clicked.
     *
     * @param dialog The dialog where the selection was made.
     * @param which The position of the item in the list that was clicked.
     * @param isChecked True if the click checked the item, else false.
     */
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        // The array is updated in place, so the dialog positions must match the indices of values
        // and checked.
        checked[which] = isChecked
        val sb = StringBuilder()
        sb.append("[")
        for (i in values.indices) {
            if (checked[i]) {
                sb.append(values[i]).append(",")
            }
        }

        // Only the trailing comma is removed. With nothing checked the text is "[]"; with values
        // [a, b] both checked it is "[a,b]".
        if (sb.isNotEmpty() && sb.last() == ',') {
            sb.deleteCharAt(sb.length - 1)
        }
        sb.append("]")
        val item = activity.binding.containerView.getItem(index) as GeneralRowItem
        // index is compared with view ids. Any other index saves nothing but still refreshes the
        // row.
        when (index) {
            R.id.debug_ad_card -> {
                AdDebugConfig.CONFIG_CARD_ADS = sb.toString()
                DebugPreferences.cardDebugConfig = AdDebugConfig.CONFIG_CARD_ADS

                // The label is read from the AdDebugConfig arrays, not from checked. It only
                // matches the selection when those are the same array.
                item.rightText = DebugAdActivity.joinCheckedNames(AdDebugConfig.CARD_ADS_VALUES, AdDebugConfig.CARD_ADS_CHECKED)
            }
            R.id.debug_ad_banner -> {
                AdDebugConfig.CONFIG_BANNER_ADS = sb.toString()
                DebugPreferences.bannerDebugConfig = AdDebugConfig.CONFIG_BANNER_ADS

                item.rightText = DebugAdActivity.joinCheckedNames(AdDebugConfig.BANNER_ADS_VALUES, AdDebugConfig.BANNER_ADS_CHECKED)
            }
            R.id.debug_ad_full -> {
                AdDebugConfig.CONFIG_FULL_ADS = sb.toString()
                DebugPreferences.fullDebugConfig = AdDebugConfig.CONFIG_FULL_ADS

                item.rightText = DebugAdActivity.joinCheckedNames(AdDebugConfig.FULL_ADS_VALUES, AdDebugConfig.FULL_ADS_CHECKED)
            }
        }

        activity.binding.containerView.notifyItem(index, item)
    }
}

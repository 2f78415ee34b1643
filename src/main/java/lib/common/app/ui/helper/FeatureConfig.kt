package lib.common.app.ui.helper

import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig
import android.content.Context

/**
 * The optional features of the daily page. A feature is on when the app's daily card configuration has its
 * card (5 water, 6 body measurements).
 */
object FeatureConfig {

    private const val CARD_WATER = 5
    private const val CARD_ZALRETEC = 6

    fun isZalreTecEnabled(context: Context?): Boolean =
        DailyCardConfig.dailyCardConfigAdapter.getCardIds().contains(CARD_ZALRETEC)

    fun isDrinkEnabled(context: Context?): Boolean =
        DailyCardConfig.dailyCardConfigAdapter.getCardIds().contains(CARD_WATER)

    /** How many cards the daily page shows (switched on in the saved configuration). */
    fun getDailyShowValue(context: Context?): Int {
        val config = DailySp.getCardConfig() ?: return 0
        return config.configList.count { config.cardStatusMap[it] == true }
    }
}

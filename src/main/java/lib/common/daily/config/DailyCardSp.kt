package lib.common.daily.config

import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig

/**
 * The daily cards' order and switches, as the app's daily fragment reads them (kept in [DailySp]).
 */
object DailyCardSp {
    fun getConfig(): DailyCardConfig? = DailySp.getCardConfig()
}

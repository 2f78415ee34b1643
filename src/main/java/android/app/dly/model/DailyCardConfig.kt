package android.app.dly.model

import dailyconfig.BaseDailyCardConfig

/**
 * Daily 页卡片配置：卡片的顺序（configList）和开关（cardStatusMap），由 DailySp 保存；
 * 卡片的图标、标题、默认值由 App 设置的 dailyCardConfigAdapter 提供
 */
class DailyCardConfig {
    var configList: MutableList<Int> = ArrayList()
    var cardStatusMap: HashMap<Int, Boolean> = HashMap()

    companion object {
        var dailyCardConfigAdapter: BaseDailyCardConfig = BaseDailyCardConfig()

        @JvmStatic
        fun getDefaultConfigList(): MutableList<Int> = ArrayList(dailyCardConfigAdapter.getCardIds())

        @JvmStatic
        fun getDefaultCardStatusMap(): HashMap<Int, Boolean> = HashMap(dailyCardConfigAdapter.getCardStatusMap())
    }
}

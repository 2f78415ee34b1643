package android.app.dly.model

import dailyconfig.BaseDailyCardConfig

/**
 * Daily 页卡片配置（图标、标题、开关），由 App 设置
 */
object DailyCardConfig {
    lateinit var dailyCardConfigAdapter: BaseDailyCardConfig
}

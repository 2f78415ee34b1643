package dailycard

/**
 * App 的 Daily 卡片配置：即 DailyCardDefaults（加入身体数据卡片 6）
 */
typealias AppDailyCardAdapter = DailyCardDefaults

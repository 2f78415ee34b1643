/*
 * Stores the daily page's settings in the private "daily_sp" preferences: the card order and
 * on/off states as Gson JSON under one key, and a flag for whether a weight was recorded.
 * getCardConfig builds a new object on each call. B, C and getDailyCardConfig call the same read
 * and save methods.
 */
package android.app.dly.data

import android.app.dly.model.DailyCardConfig
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import core.AppContext

/**
 * Daily 页的设置（SharedPreferences "daily_sp"）：卡片顺序和开关（json）、是否记录过体重
 */
object DailySp {

    private const val KEY_CARD_CONFIG = "daily_card_config"
    private const val KEY_HAS_WEIGHT_RECORD = "has_weight_record"

    @JvmStatic
    val p: DailySp
        get() = this

    private val prefs: SharedPreferences
        get() = AppContext.context.getSharedPreferences("daily_sp", Context.MODE_PRIVATE)

    var hasWeightRecord: Boolean
        get() = prefs.getBoolean(KEY_HAS_WEIGHT_RECORD, false)
        set(value) = prefs.edit().putBoolean(KEY_HAS_WEIGHT_RECORD, value).apply()

    /** 保存的卡片配置；没有保存过时为默认配置（默认顺序、默认开关） */
    @JvmStatic
    fun getCardConfig(): DailyCardConfig? {
        // When nothing has been saved yet, the result is the default order and statuses rather
        // than null.
        val json = prefs.getString(KEY_CARD_CONFIG, null) ?: return defaultConfig()
        return try {
            Gson().fromJson(json, DailyCardConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            // Saved JSON that fails to parse gives null, not the defaults.
            null
        }
    }

    private fun defaultConfig(): DailyCardConfig {
        val config = DailyCardConfig()
        config.configList = DailyCardConfig.getDefaultConfigList()
        config.cardStatusMap = DailyCardConfig.getDefaultCardStatusMap()
        return config
    }

    @JvmStatic
    fun saveCardConfig(config: DailyCardConfig) {
        prefs.edit().putString(KEY_CARD_CONFIG, Gson().toJson(config)).apply()
    }

    @JvmStatic
    fun getDailyCardConfig(): DailyCardConfig? = getCardConfig()

    fun B(): DailyCardConfig? = getCardConfig()

    fun C(config: DailyCardConfig) = saveCardConfig(config)
}

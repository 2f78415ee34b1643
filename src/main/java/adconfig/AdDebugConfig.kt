package adconfig

import debug.DebugPreferences

/**
 * The ad sources that the debug ad settings can pick for each kind of ad (card, banner, full screen): their names,
 * the values saved for them, and which are picked. The picks are saved in [DebugPreferences] as "[value,value]".
 */
object AdDebugConfig {
    @JvmField
    val CARD_ADS = arrayOf("AdMob", "Ad Manager")
    @JvmField
    val CARD_ADS_VALUES = arrayOf("am", "adm")
    @JvmField
    val CARD_ADS_CHECKED = checkedOf(DebugPreferences.cardDebugConfig, CARD_ADS_VALUES)

    @JvmField
    val BANNER_ADS = arrayOf("AdMob", "Ad Manager")
    @JvmField
    val BANNER_ADS_VALUES = arrayOf("am", "adm")
    @JvmField
    val BANNER_ADS_CHECKED = checkedOf(DebugPreferences.bannerDebugConfig, BANNER_ADS_VALUES)

    @JvmField
    val FULL_ADS = arrayOf("AdMob", "Ad Manager")
    @JvmField
    val FULL_ADS_VALUES = arrayOf("am", "adm")
    @JvmField
    val FULL_ADS_CHECKED = checkedOf(DebugPreferences.fullDebugConfig, FULL_ADS_VALUES)

    var CONFIG_CARD_ADS: String = DebugPreferences.cardDebugConfig
    var CONFIG_BANNER_ADS: String = DebugPreferences.bannerDebugConfig
    var CONFIG_FULL_ADS: String = DebugPreferences.fullDebugConfig

    private fun checkedOf(config: String, values: Array<String>): BooleanArray {
        val picked = config.removePrefix("[").removeSuffix("]").split(",").map { it.trim() }
        return BooleanArray(values.size) { picked.contains(values[it]) }
    }
}

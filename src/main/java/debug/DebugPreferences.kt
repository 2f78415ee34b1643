/*
 * Holds debug switches and strings as delegated properties on one singleton object, each bound to
 * its own string key; the switches default to false.
 */
package debug

import g2.d_2

object DebugPreferences : d_2() {
    override fun j() = "debug_sp"

    var alwaysShowNewUserGuide by c(false, "alwaysShowNewUserGuide")

    var debugMode by c(false, "debug_mode")

    /**
     * Function form of debugMode that reads the same stored value.
     */
    fun isDebugMode() = debugMode

    var debugOpenEventDialog by c(false, "debug_open_event_dialog")

    var debugOpenMemoryDialog by c(false, "debug_open_memory_dialog")

    var debugOpenTTS2 by c(false, "debug_open_TTS2")

    var debugOpenTTS1 by c(false, "debug_open_TTS1")

    /**
     * These three strings hold the bracketed, comma-separated list that AdsChoiceListener builds,
     * so "[]" means nothing is selected.
     */
    var cardDebugConfig by A("[]", "card_ad_debug_config")
    var bannerDebugConfig by A("[]", "banner_ad_debug_config")
    var fullDebugConfig by A("[]", "full_ad_debug_config")
    var firstTestGroup by A("", "first_test_group")
    var secondTestGroup by A("", "second_test_group")
    var thirdTestGroup by A("", "third_test_group")
}

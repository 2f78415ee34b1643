package debug

/**
 * Debug switches of this process (set from the debug screens; all off in normal use).
 */
object DebugFlags {
    var isDebug = false
    var adTestMode = false
    var openAdLimitClick = false
    var skipSplashAd = false
    var showDebugInfo = false
    var fastCompletedEnabled = false
    var refillTestEnabled = false
}

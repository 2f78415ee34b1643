package debug

/** Debug switch of the ads: load the test ad units (set from the debug ad settings; off in normal use). */
object DebugSettings {
    var testAdLoading = false
}

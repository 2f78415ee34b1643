package ads

/**
 * State of the splash ad in this process.
 */
object SplashAdFlags {
    /** The splash ad was skipped (debug switch). */
    var adSkipped = false
}

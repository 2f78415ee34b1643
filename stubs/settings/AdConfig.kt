// Stand-in for the ad library's settings (ads are not served): only the members this app calls.
package settings

object AdConfig {
    /** How long a loaded full-screen ad may be kept before it is thrown away: one hour. */
    fun cacheTimeout(): Long = 60 * 60 * 1000L
}

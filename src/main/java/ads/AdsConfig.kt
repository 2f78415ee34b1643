package ads

/**
 * Whether this build shows ads at all; each ad manager still checks purchases and whether it has an ad loaded.
 */
object AdsConfig {
    @JvmStatic
    var enabled: Boolean = true
}

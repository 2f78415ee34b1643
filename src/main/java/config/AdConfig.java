package config;

/**
 * Times of the full-screen and banner ads.
 */
public final class AdConfig {

    private AdConfig() {
    }

    /** How long after it loaded an ad may still be shown (a loaded ad goes stale after about an hour). */
    public static long getAdExpiryMillis() {
        return 55 * 60 * 1000L;
    }

    /** After this long since the last load, a held ad is dropped and loaded again. */
    public static long getReloadIntervalMillis() {
        return settings.AdConfig.INSTANCE.cacheTimeout();
    }
}

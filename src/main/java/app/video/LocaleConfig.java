package app.video;

/**
 * The locale settings {@link app.locale.LocaleHelper} may hold for the video downloads.
 */
public final class LocaleConfig {
}

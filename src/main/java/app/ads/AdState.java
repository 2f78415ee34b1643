package app.ads;

/** Shared ad state. */
public final class AdState {
    /** A full-screen ad is being shown. */
    public static boolean fullScreenShowing;

    private AdState() {
    }
}

package app.ads;

/** Told what becomes of the splash ad held by {@link ExitAdManager}. */
public interface ExitAdCallback {
    void onAdLoaded();

    void onLoadSuccess();

    void onLoadFailure();

    void onAdClosed();

    /** The ad was shown ({@code success}) or could not be shown. */
    void onResult(boolean success);
}

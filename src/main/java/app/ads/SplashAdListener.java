package app.ads;

import android.content.Context;
import android.util.Log;

import adlisteners.FullScreenAdListener;
import app.util2.StringDecoder;

public final class SplashAdListener implements FullScreenAdListener {
    public final SplashAdLoader loader;

    @Override
    public final void onAdFailed(Context context) {
        if (loader.target != null) {
            Log.e(
                    StringDecoder.decode("FGRz", "NfU9phe4"),
                    StringDecoder.decode("Km4wbgdlIXMXaRFpAmwNZAhsDmMgZWQ=", "661P3zSg"));
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed(Context context) {
        if (loader.target != null) {
            AppOpenContext ad = (AppOpenContext) loader.target;
            ExitAdManager manager = ad.manager;
            ExitAdCallback callback = manager.callback;
            if (callback != null) {
                callback.onAdClosed();
            }

            try {
                manager.dismiss(ad.activity);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            Log.e(StringDecoder.decode("BGRz", "0jn32ib2"),
                    StringDecoder.decode("Km4wbgdlIXMXaRFpAmwNZAhsCHMuZA==", "1notSD3F"));
        }
    }

    @Override
    public final void onAdLoaded() {
        if (loader.target != null) {
            AppOpenContext ad = (AppOpenContext) loader.target;
            long now = System.currentTimeMillis();
            ExitAdManager manager = ad.manager;
            manager.lastShownTime = now;
            ExitAdCallback callback = manager.callback;
            if (callback != null) {
                callback.onAdLoaded();
            }

            Log.e(StringDecoder.decode("M2Rz", "WbrRBEHJ"),
                    StringDecoder.decode("BG4hbi5lRXM_aTVpOGwwZCFvNWQ=", "LMkhZ7Fx"));
        }
    }

    public SplashAdListener(SplashAdLoader loader) {
        super();
        this.loader = loader;
    }
}

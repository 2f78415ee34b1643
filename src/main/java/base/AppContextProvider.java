package base;

import android.content.Context;

/** The application context, for the audio downloader. */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}

package base;

import android.app.Application;
import android.content.Context;

/** The application context of this process, for code that has no context at hand. */
public final class AppContextHolder {
    private static Context context;

    public static synchronized Context getContext() {
        if (context == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    context = app.getApplicationContext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context;
    }
}

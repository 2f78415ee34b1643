/*
 * Built when the class loads; work posted to it runs on the main thread.
 */
package app.workout2;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler：下载进度回到主线程
 */
public final class ThreadHelper {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}

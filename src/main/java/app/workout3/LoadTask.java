/*
 * Runs the load of all exercises on its own HandlerThread. start binds a LoadHandler and sends
 * message 0, and the runnable that handler posts calls release on the main thread. callback
 * receives the maps or the error, while listener gets onComplete(-1) from release.
 */
package app.workout3;

import android.content.Context;
import android.os.HandlerThread;

import gn.ImagePathConfig;

import mn.LoadCompleteListener;

/**
 * Loads the exercises and their action images on a background thread.
 */
public final class LoadTask extends BaseLoader {

    public static final class LoadAllParams extends LoadParams {
        public final boolean refresh;
        public final String cacheKey;

        public LoadAllParams(boolean refresh, String cacheKey) {
            this.refresh = refresh;
            this.cacheKey = cacheKey;
        }

        @Override
        public final long getId() {
            // -1 is this load's fixed id; release reports the same value.
            return -1L;
        }
    }

    public ImagePathConfig.Callback callback;
    public HandlerThread thread;
    public LoadHandler handler;
    public final LoadCallback listener;

    public LoadTask(Context context, LoadAllParams params, LoadCompleteListener listener) {
        super(context, params);
        this.listener = listener;
        thread = new HandlerThread("load_all_thread:" + -1);
    }

    @Override
    public final LoadParams getParams() {
        return (LoadAllParams) params;
    }

    @Override
    public final void start() {
        if (thread != null) {
            thread.start();
            if (thread != null) {
                handler = new LoadHandler(this, thread.getLooper());
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Quits and nulls the thread, reports completion, then clears callback so that nothing more is
     * delivered to it.
     */
    public final void release() {
        if (thread != null) {
            thread.quit();
            thread = null;
        }
        if (listener != null) {
            ((LoadCompleteListener) listener).onComplete(-1L);
        }
        callback = null;
    }

}

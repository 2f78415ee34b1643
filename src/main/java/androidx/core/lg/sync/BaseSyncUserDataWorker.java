/*
 * Default sync worker whose context comes from the application holder; doWork reports a failure
 * until a subclass overrides it with real sync logic.
 */
package androidx.core.lg.sync;

import android.content.Context;

import com.common.app.utils.context.ApplicationHolder;

import kotlin.coroutines.Continuation;

/**
 * des:同步用户数据的工具类，如果选择使用本框架的同步逻辑，请继承此类实现同步的逻辑；否则请忽略此类
 */
public class BaseSyncUserDataWorker {

    private final Context context = ApplicationHolder.getAppContext();

    public final Context getContext() {
        return context;
    }

    /**
     * 需要在这个方法中实现自己的同步逻辑
     */
    public Object doWork(boolean forceSync, Continuation<? super WorkerResult> continuation) {
        // Returns the result directly without suspending, and ignores forceSync and the
        // continuation.
        return WorkerResult.Companion.failure("请实现自己的同步逻辑");
    }
}

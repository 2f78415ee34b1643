/*
 * Holds the context and the load parameters that each loader shares. Subclasses supply start().
 * Parameter types report their load id through getId().
 */
package app.workout3;

import android.content.Context;

/**
 * 加载器基类
 */
public abstract class BaseLoader {

    public final Context context;

    /**
     * This is set once by the constructor. Subclasses cast it back to their own parameter type
     * when they read it.
     */
    public final LoadParams params;

    // 抽象内部类，定义加载参数的接口
    public abstract static class LoadParams {
        // 获取加载对象的 ID
        public abstract long getId();
    }

    // 构造函数，接受 Context 和加载参数
    public BaseLoader(Context context, LoadParams params) {
        this.context = context;
        this.params = params;
    }

    // 抽象方法，子类必须实现，用于开始加载过程
    public abstract void start();

    // 获取加载参数的公共方法
    public LoadParams getParams() {
        return this.params;
    }

    // 内部接口，定义加载完成回调的接口
    public interface LoadCallback {
    }
}

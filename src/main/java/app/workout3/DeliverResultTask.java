/*
 * Runnable that finishes a successful load. It hands the result to the loader's listener, quits
 * and clears the loader's thread, passes the load id to the completion callback, and then drops
 * the listener. It changes the loader's public fields directly, and it follows the same steps as
 * the error path in WorkoutLoader.reportError.
 */
package app.workout3;

import com.cylalor.workouthelper.vo.WorkoutVo;

import imageconfig.ImagePathConfig;

import workoutimage.LoaderTracker.LoadCompleteListener;

/**
 * 用于将加载结果返回给调用者的Runnable任务
 */
public final class DeliverResultTask implements Runnable {
    /**
     * Held so the task can update listener and loadThread after it notifies.
     */
    public final WorkoutLoader loader;
    public final WorkoutVo result;

    /**
     * 构造方法
     * @param loader 当前使用的加载器 (需要持有以更新listener和loadThread)
     * @param result 要传递的workout数据结果
     */
    public DeliverResultTask(WorkoutLoader loader, WorkoutVo result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public final void run() {
        // 1. 通知成功结果给监听器
        ImagePathConfig.ImageLoadListener listener = this.loader.listener;
        if (listener != null) {
            listener.onSuccess(this.result);
        }

        // 2. 如果loadThread存在，则退出
        if (this.loader.loadThread != null) {
            this.loader.loadThread.quit();
            // After the field is nulled, a later success or error run skips quit().
            this.loader.loadThread = null;
        }

        // 3. 如果回调存在，则通知加载完成
        BaseLoader.LoadCallback callback = this.loader.callback;
        // The callback is stored as the base type, but WorkoutLoader's constructor only accepts a
        // LoadCompleteListener, so this cast matches.
        if (callback != null) {
            // 通过params获取id
            long workoutId = ((WorkoutLoader.WorkoutLoadParams) this.loader.getParams()).getId();
            ((LoadCompleteListener) callback).onLoadComplete(workoutId);
        }

        // 4. 清空监听器引用
        this.loader.listener = null;
    }
}

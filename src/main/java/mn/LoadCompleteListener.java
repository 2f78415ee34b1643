/*
 * Extends BaseLoader.LoadCallback with onComplete, which receives the loaded workout's id.
 */
package mn;

import app.workout3.BaseLoader;

/**
 * 加载任务结束（成功、失败或取消）时的回调
 */
public interface LoadCompleteListener extends BaseLoader.LoadCallback {

    void onComplete(long workoutId);
}

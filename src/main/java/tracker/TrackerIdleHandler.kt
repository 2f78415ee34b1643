/*
 * Sets ActivityTracker.idle when the queue it is added to first runs out of messages.
 */
package tracker

import android.os.MessageQueue

/**
 * 主线程第一次空闲时标记 ActivityTracker.idle，只执行一次
 */
class TrackerIdleHandler : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        ActivityTracker.idle = true
        // Returning false makes MessageQueue drop this handler.
        return false
    }
}

package com.zaldadex.workout.framework.listener

import androidx.appcompat.ui.base.event.EventManager
import androidx.core.lg.sync.SyncManager

/**
 * Tells the screens (event "sync_data_event") how a backup sync ended: true on success, false and the error otherwise.
 */
class SyncDataEventListener : SyncManager.SyncDataListener {

    override fun onSuccess() {
        EventManager.getInstance().notify("sync_data_event", true)
    }

    override fun onError(e: Exception) {
        EventManager.getInstance().notify("sync_data_event", false, e)
    }
}

package com.zaldadex.workout.framework.feature.me

import androidx.core.lg.sync.SyncStatus
import settings.lib.widget.core.base.BaseDescriptor

/**
 * The account / backup row of the Mine tab: who is logged in and how the last sync went.
 */
class SyncDescriptor(id: Int) : BaseDescriptor(id) {

    var isLogin = false
    var userIcon: String? = ""
    var userName: String? = ""
    var lastSyncStatus: SyncStatus = SyncStatus()

    fun updateUserData(isLogin: Boolean, userIcon: String?, userName: String?, syncStatus: SyncStatus) {
        this.isLogin = isLogin
        this.userIcon = userIcon
        this.userName = userName
        this.lastSyncStatus = syncStatus
    }
}

package prefs

import android.content.SharedPreferences
import androidx.core.lg.LoginSp
import androidx.core.lg.sync.SyncStatus

/**
 * The sync state of the signed-in user, kept in the login preferences ([LoginSp], file "login_sp").
 */
object SyncPreferences {

    @JvmStatic
    fun getPreferences(): SharedPreferences = LoginSp.kotprefPreference!!

    @JvmStatic
    fun setSyncStatus(status: SyncStatus) {
        LoginSp.syncStatus = status
    }

    @JvmStatic
    fun setLastSyncTime(time: Long) {
        LoginSp.lastSyncTime = time
    }

    @JvmStatic
    fun setRemoteGeneration(generation: String) {
        LoginSp.syncGeneration = generation
    }
}

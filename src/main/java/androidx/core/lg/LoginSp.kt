/*
 * Keeps login and sync preferences in the Kotpref file login_sp. Simple values are delegated
 * properties with fixed keys, and the photo URL, login type and last sync time are committed by
 * default. syncStatus is handled by hand: its key includes the current userUid, so each account
 * stores its own status as JSON. Reading or writing it requires GsonHolder.gson to be set first.
 */
package androidx.core.lg

import androidx.core.lg.sync.SyncStatus
import com.google.gson.reflect.TypeToken
import com.chibatching.kotpref.KotprefModel
import app.preferences2.GsonHolder

object LoginSp : KotprefModel() {
    private const val LAST_SYNC_COMPLETED_TIME = "last_sync_completed_time"
    private const val LOGIN_PLATFORM_TYPE = "login_platform_type"
    private const val LOGIN_USER_PHOTO_URL = "login_user_photo_url"
    private const val SYNC_STATUS = "sync_status"
    private const val SYNC_REMOTE_GENERATION = "sync_remote_generation"


    override val kotprefName: String = "login_sp"


    var syncGeneration by stringPref(
        key = SYNC_REMOTE_GENERATION
    )

    var userPhotoUrl by stringPref(
        commitByDefault = true,
        key = LOGIN_USER_PHOTO_URL
    )
    var loginType by stringPref(
        LoginType.GOOGLE.name,
        commitByDefault = true,
        key = LOGIN_PLATFORM_TYPE
    )
    var lastSyncTime by longPref(
        kotlin.run { 0L },
        commitByDefault = true,
        key = LAST_SYNC_COMPLETED_TIME
    )

    // Stored per user as JSON through the Gson instance registered with Kotpref
    var syncStatus: SyncStatus
        get() {
            // The key is built on every access, so a change of signed-in user changes which stored
            // status is read.
            val key = "${SYNC_STATUS}_$userUid"
            val status = kotprefPreference?.getString(key, null)?.let { json ->
                val gson = GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref")
                gson.fromJson<SyncStatus>(json, object : TypeToken<SyncStatus>() {}.type)
            }
            // A missing key or no preference file gives a new SyncStatus rather than null.
            return status ?: SyncStatus()
        }
        set(value) {
            val key = "${SYNC_STATUS}_$userUid"
            getAllSaveWithTime()
            val gson = GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref")
            val json = gson.toJson(value)
            // commit writes synchronously, so a read right after this setter sees the new value.
            kotprefPreference?.edit()?.putString(key, json)?.commit()
        }

}

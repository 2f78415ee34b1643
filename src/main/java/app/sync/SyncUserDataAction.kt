/*
 * Runs the worker's doWork inside withContext, then reports the outcome only if the calling scope
 * is still active. Code 1 logs a success event tagged with the stored login platform and a login
 * type, then calls onSuccess. Code 2 logs a failure event with the result message and hands a
 * SyncException to onFailure. Any other code produces no event and no callback, and a null
 * callback only skips the notification.
 */
package app.sync

import android.content.Context
import android.util.Log

import analytics.Analytics

import app.sync.SyncSupport.SyncCallback

import com.google.android.gms.common.api.n_2

import config.LogConfig

import core.ContextHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import login.LoginPlatforms
import login.LoginPreferences

import lq.q0_2

suspend fun CoroutineScope.syncUserData(
    context: Context,
    callback: SyncCallback?,
    worker: SyncWorker,
    fullSync: Boolean
) {

    val result = withContext(q0_2.b) { worker.doWork(fullSync) }

    // nothing is reported once the scope is no longer active
    if (!isActive) { return }

    when (result.code) {
        1 -> {
            if (LogConfig.debugLogging) {
                Log.i("--sync-log--", "sync completed success")
            }
            val sb = StringBuilder()

            // platform id 1 is used when the stored type can't be read
            var loginPlatformId = 1
            try {
                // A missing key falls back to "GOOGLE", a null string is looked up as empty, and
                // any exception leaves the id at 1.
                val platformType = LoginPreferences.getPreferences().getString("login_platform_type", "GOOGLE")
                loginPlatformId = LoginPlatforms.idOf(platformType.orEmpty())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val loginPlatform = LoginPlatforms.nameOf(loginPlatformId)
            val loginType = n_2.n(context, null, 3)

            // The event label takes the form platform->loginType.
            sb.append(loginPlatform).append("->").append(loginType)
            Analytics.track(ContextHolder.getAppContext(), "account_sync_success", sb.toString())
            callback?.onSuccess()
        }
        2 -> {
            val message = "sync completed fail: ${result.message}"
            if (LogConfig.debugLogging) {
                Log.i("--sync-log--", message)
            }
            Analytics.track(ContextHolder.getAppContext(), "account_sync_fail", "${result.message}")
            // A null result message yields a SyncException with an empty message.
            callback?.onFailure(SyncException(result.message.orEmpty()))
        }
    }
}

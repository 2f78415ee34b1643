/*
 * Waits for a package-added broadcast and, when the new package is com.google.android.tts, re-runs
 * the owner's engine check and unregisters the owner's receiver so the check runs once for that
 * install.
 */
package tts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PackageAddedReceiver(val owner: TtsEngineChecker) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_PACKAGE_ADDED == intent.action) {
            try {
                // The package name is the data URI's scheme-specific part, so
                // package:com.google.android.tts gives com.google.android.tts.
                val packageName = intent.data?.schemeSpecificPart.orEmpty()
                if (packageName == "com.google.android.tts") {
                    owner.checkTtsEngine()
                    try {
                        // Unregistering is caught on its own, so a failure here does not undo the
                        // check that has already run.
                        owner.context.unregisterReceiver(owner.receiver)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

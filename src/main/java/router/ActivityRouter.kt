package router

import android.content.Context
import android.content.Intent
import calvavan.legsworkout.buttandleg.ui.MainActivity

/**
 * Intents of the app's main screens for pages that return to them.
 */
class ActivityRouter private constructor() {

    /** The main screen (tabs), on top of nothing left from the workout. */
    fun getMainIntent(context: Context): Intent =
        Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    companion object {
        // One instance, made along with the class; the private constructor allows no other.
        private val instance = ActivityRouter()

        // JvmStatic lets Java call ActivityRouter.get() directly.
        @JvmStatic
        fun get(): ActivityRouter = instance
    }
}

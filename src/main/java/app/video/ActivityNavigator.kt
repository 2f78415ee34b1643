/*
 * Starts screens with explicit intents built from (name, value) pairs, and gives the paths of
 * exercise video files. Every start method, including the one that waits for a result, sends its
 * pairs through the private intent builder, which picks a typed putExtra for each value. Videos
 * live in a "video" folder under the app's internal files directory.
 */
package app.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.File
import java.io.Serializable

/**
 * Starts screens with extras given as (name, value) pairs, and locates the exercise video files.
 */
object ActivityNavigator {

    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>, params: Array<out Pair<String, Any?>>) {
        context.startActivity(createIntent(context, cls, params))
    }

    /**
     * Java sees this overload as startActivityWith, because it erases to the same signature as the
     * array overload above.
     */
    @JvmStatic
    @JvmName("startActivityWith")
    fun <T : Pair<String, Any?>> startActivity(context: Context, cls: Class<*>, vararg params: T) {
        context.startActivity(createIntent(context, cls, params))
    }

    @JvmStatic
    fun start(context: Context, cls: Class<*>, vararg params: Pair<String, Any?>) {
        context.startActivity(createIntent(context, cls, params))
    }

    @JvmStatic
    fun navigate(activity: Activity, cls: Class<*>, requestCode: Int, vararg params: Pair<String, Any?>) {
        activity.startActivityForResult(createIntent(activity, cls, params), requestCode)
    }

    /** Folder of the downloaded and bundled exercise videos. */
    @JvmStatic
    fun getVideoDir(context: Context): String {
        return File(context.filesDir, "video").absolutePath
    }

    /** The video file of an exercise: "<video folder>/<id>.mp4". */
    @JvmStatic
    fun getVideoFile(context: Context, id: String): File {
        return File(getVideoDir(context), "$id.mp4")
    }

    private fun createIntent(context: Context, cls: Class<*>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(context, cls)
        // Starting a screen from a context that is not an Activity, such as the application
        // context, needs the new-task flag.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        for ((key, value) in params) {
            // The branches are checked in order, so a Bundle matches before Parcelable and a
            // Parcelable before Serializable; a String matches CharSequence. Any other type, such
            // as a String array, throws.
            when (value) {
                // The cast only picks one putExtra overload for a null value.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        return intent
    }
}

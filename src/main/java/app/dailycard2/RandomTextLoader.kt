/*
 * Unless told to keep the original, replaces the given value with the path of a randomly chosen
 * action point whose file is found in storage. It scans the session's action points with type
 * below 10, counting them and the ones found, and maps each path to its position among them. With
 * the flag enabled and an Activity context, these counts and the chosen point are posted to the UI
 * thread.
 */
package app.dailycard2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.daily.home.AnalyticsHelper
import appcontext.ContextHolder
import exercisedata.ActionPoint
import flags.AppFlags
import session.WorkoutSession
import workoutlib.TextLoader
import java.util.Random

class RandomTextLoader(val session: WorkoutSession) : TextLoader(session) {
    init {
        "data"
    }

    override fun loadText(value: String?, keepOriginal: Boolean): String {
        if (keepOriginal) {
            return value ?: ""
        }
        val context = ContextHolder.getContext()
        var default = value ?: ""
        val actionData = session.getActionData()
        if (actionData != null) {
            val arrayList = actionData.actionPoints
            val cachedRandomList = ArrayList<ActionPoint>()
            val publishedIndexMap = HashMap<String, Int>()
            var cachedCount = 0
            var realFileCount = 0
            var index = 0
            for (actionPoint in arrayList) {
                if (actionPoint != null) {
                    val string = actionPoint.path
                    // Only types below 10 count. index and realFileCount advance together, so the
                    // map holds each path's position among counted points, and a repeated path
                    // keeps its last index.
                    if (actionPoint.type < 10) {
                        realFileCount++
                        val exists: Boolean = try {
                            // A failed storage lookup counts as not found rather than aborting the
                            // scan.
                            com.google.android.gms.common.api.internal.a_2.b(context, string, AnalyticsHelper.getStorageDir())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                        if (exists) {
                            cachedCount++
                            cachedRandomList.add(actionPoint)
                        }
                        publishedIndexMap[string] = index
                        index++
                    }
                }
            }

            // With no found file, the input value is returned, or an empty string when it is null.
            if (cachedRandomList.size > 0) {
                val nextInt = Random().nextInt(cachedRandomList.size)
                val action = cachedRandomList[nextInt]
                if (AppFlags.cacheInfoEnabled && context is Activity) {
                    context.runOnUiThread(CacheInfoRunnable(context, cachedCount, realFileCount, publishedIndexMap, action))
                }
                default = action.path
            }
        }
        return default
    }

    override fun onIndexChanged(index: Int) {
    }

    override fun onActivityAttached(activity: FragmentActivity) {
    }

}

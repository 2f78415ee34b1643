/*
 * Cancels the job with ID 1000 through the system JobScheduler and logs it; a null context is
 * ignored.
 */
package app.reminder2

import android.annotation.TargetApi
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import android.util.Log

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
object JobCanceller {

    fun cancelJob(context: Context?) {
        if(context == null) {
            return
        }

        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // An ID with no pending job has no effect.
        jobScheduler.cancel(1000)
        Log.d("Jobs", "Cancel job:1000")

    }
}

package com.zaldadex.workout.lanredor.reminder

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import water.WaterReminder

/**
 * Job scheduled by ReminderManager (id 1000) at the next drink reminder time, in case the alarm is lost:
 * checks the drink reminder and sets the next alarm and job.
 */
class DrinkJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        Log.d("Jobs", "Start job:" + params?.jobId)
        WaterReminder.getInstance(this).getScheduler().refresh()
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}

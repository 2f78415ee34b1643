package com.zaldadex.workout.framework.feature.me

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R
import com.fitness.googlefit.GoogleFitManager
import com.zj.lib.setting.base.ContainerViewHost

/**
 * Clicks of the Mine tab: each row opens its screen; the Google Fit row connects or disconnects Google Fit.
 */
class MePresenter(
    private val host: ContainerViewHost,
    private val googleFitManager: GoogleFitManager
) {

    fun onItemClick(id: Int, activity: Activity) {
        when (id) {
            R.id.me_profile -> activity.startActivity(Intent(activity, ProfileActivity::class.java))
            R.id.me_workout_settings -> activity.startActivity(Intent(activity, WorkoutSettingsActivity::class.java))
            R.id.me_general_settings -> activity.startActivity(Intent(activity, GeneralSettingsActivity::class.java))
            R.id.me_remove_ad -> activity.startActivity(Intent(activity, RemoveAdsActivity::class.java))
            R.id.me_language -> activity.startActivity(Intent(activity, LanguageSetActivity::class.java))
            R.id.me_rate_us -> openStorePage(activity)
            R.id.me_feedback -> FeedbackActivity.start(activity, "me")
        }
    }

    /**
     * [isChecked] is the state of the row before the tap: a checked row disconnects, an unchecked one connects
     * (asked from the host fragment, whose onActivityResult hears the answer).
     */
    fun onToggleGoogleFit(host: ContainerViewHost, isChecked: Boolean) {
        if (isChecked) {
            googleFitManager.disconnect()
        } else {
            host.showLoading(true)
            googleFitManager.connect(host as Fragment)
        }
    }

    private fun openStorePage(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}

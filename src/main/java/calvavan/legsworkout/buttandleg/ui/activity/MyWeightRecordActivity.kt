/*
 * Extends the weight record screen with a tip matched to text direction, an optional fitness
 * permission card and a BMI prompt. initViews shows the tip layout for the current direction and
 * wires click listeners on both cards. registerListener and unregisterListener each ask
 * WorkoutStatus.isReady and either attach a callback to the permission card or take the ProGate
 * trial path, and registerListener also refreshes the BMI prompt. The view binding is supplied by
 * the a_2 delegate from the activity. onCreate may show an app-open ad when ads are enabled and
 * one is available.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import ads.AdsConfig
import app.ads.AppOpenAdManager
import android.app.dly.detail.weight.WeightRecordActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.property.b_2
import app.billing.WorkoutStatus
import calvavan.legsworkout.buttandleg.R
import callbacks.RegisterCallback
import callbacks.UnregisterCallback
import com.google.firebase.storage.p_2
import app.daily.home.LocaleUtils
import databinding.WeightRecordBinding
import fitness.DialogHelper
import app.measure.picker.CancelClickListener
import app.measure.picker.StepClickListener
import prefs.AppPrefs
import profile.ProGate
import common.util.unit.prefs.UnitPreferences
import theme.ThemeHelper
import tracking.EventTracker

class MyWeightRecordActivity : WeightRecordActivity() {

    override fun initViews() {
        super.initViews()
        EventTracker.attach(this)
        ThemeHelper.applyTo(this)
        // Exactly one of the two tip layouts is made visible here; the other keeps whatever
        // visibility the layout gives it.
        val isRtl = LocaleUtils.isRtlLanguage(this)
        if (isRtl) {
            // The !! throws if the id is missing from the inflated layout.
            findViewById<View>(R.id.tip_rtl_layout)!!.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.tip_layout)!!.visibility = View.VISIBLE
        }

        if (DialogHelper.shouldShowCard(this)) {
            binding.fitPermissionCard.visibility = View.VISIBLE
            binding.fitPermissionCard.setOnClickListener(StepClickListener(this, 1))
        }
        // The BMI prompt shows only when a positive weight is stored and the tip has not been
        // hidden; with weight 0f it stays GONE even if tipHidden is false.
        binding.layoutBmiPush.visibility = if (UnitPreferences.weightValue() > 0f && !AppPrefs.tipHidden) View.VISIBLE else View.GONE
        binding.layoutBmiPush.setOnClickListener(CancelClickListener(this, 1))
    }

    override fun registerListener() {
        // isReady is queried with false here and with true in unregisterListener; when it returns
        // false, ProGate opens the trial path instead of the card getting a callback.
        if (WorkoutStatus.isReady(this, false)) {
            WorkoutStatus.attachCard(this, binding.fitPermissionCard, RegisterCallback(this))
        } else {
            ProGate.openTrial(this)
        }
        // Uses the same rule as initViews, so a change to the stored weight or to tipHidden shows
        // up whenever this runs again.
        binding.layoutBmiPush.visibility = if (UnitPreferences.weightValue() > 0f && !AppPrefs.tipHidden) View.VISIBLE else View.GONE
    }

    override fun unregisterListener() {
        if (WorkoutStatus.isReady(this, true)) {
            WorkoutStatus.attachCard(this, binding.fitPermissionCard, UnregisterCallback(this))
        } else {
            ProGate.closeTrial(this)
        }
    }

    val binding: WeightRecordBinding by a_2 { activity: ComponentActivity ->
        WeightRecordBinding.bind(b_2.b(activity))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to DialogHelper after the base handling, whatever the requestCode.
        DialogHelper.handleActivityResult(requestCode, resultCode, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        "activity"
        // Returns early when ads are disabled or none is loaded, so showAd is reached only with an
        // available ad.
        if (!AdsConfig.enabled || !AppOpenAdManager.getInstance().isAdAvailable(this))
            return
        AppOpenAdManager.getInstance().showAd(this, p_2())
    }
}

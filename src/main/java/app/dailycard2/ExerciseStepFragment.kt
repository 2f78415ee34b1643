/*
 * Binds the guide's weight picker and Fit switch, preloading any saved weight; a tap on the switch
 * row opens a cancelable loading dialog and asks GoogleFitManager to connect or disconnect. The
 * outcome comes back through handleStatus, which closes the dialog and sets the switch, while
 * permission results are forwarded from onActivityResult to the same manager. progressDialog is
 * the shared state: besides tracking the dialog, it makes onStop skip saving the weight unit while
 * it is set.
 */
package app.dailycard2

import android.app.ProgressDialog
import android.content.Intent
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import app.googlefit.GoogleFitManager
import app.workout.util.ExerciseUtils
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity
import calvavan.legsworkout.buttandleg.view.WeightPickerView
import common.util.unit.prefs.UnitPreferences
import store.ConnectHelper

/**
 * Guide page 3: the user's weight (wheels in kg or lbs) and the Google Fit switch. The host shows the Fit
 * status through [handleStatus]; [startExercise] keeps the picked weight when the guide is finished.
 */
class ExerciseStepFragment : BaseStepFragment() {

    /**
     * Lazy, so the manager is built on first use, once the host activity exists.
     */
    private val fitManager by lazy { GoogleFitManager(getHostActivity()) }

    var progressDialog: ProgressDialog? = null
    lateinit var weightPicker: WeightPickerView
    lateinit var toggleSwitch: SwitchCompat
    private lateinit var checkLayout: FrameLayout

    override fun getLayoutId(): Int {
        return R.layout.layout_guide_3
    }

    override fun setupViews() {
        val view = getRootView()
        weightPicker = view.findViewById(R.id.weightPicker)!!
        toggleSwitch = view.findViewById(R.id.checkbox)!!
        checkLayout = view.findViewById(R.id.ly_check)!!
        val weight = UnitPreferences.getWeight()
        // A weight of 0 or less means none was saved, so the picker keeps its own start value.
        if (weight > 0f) {
            weightPicker.setCurWeight(weight)
            weightPicker.refresh()
        }
        checkLayout.setOnClickListener {
            val checked = toggleSwitch.isChecked
            // An earlier dialog is closed first, so progressDialog tracks only one.
            dismissProgress()
            progressDialog = ProgressDialog.show(getHostActivity(), null, getString(R.string.loading))
            progressDialog?.setCancelable(true)
            try {
                // An unchecked switch connects Google Fit, a checked one disconnects it
                if (!checked) {
                    fitManager.connect(this)
                } else {
                    fitManager.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }
    }

    /** Google Fit status from StatusCenter: 0 connected, 1 failed, 2 disconnected. */
    fun handleStatus(status: Int) {
        if (!isAdded) {
            return
        }
        dismissProgress()
        // Status 1 only closes the dialog, so after a failed connect the switch stays off.
        when (status) {
            0 -> {
                toggleSwitch.isChecked = true
                try {
                    val activity = getHostActivity()
                    if (activity != null) {
                        ConnectHelper.onConnected(activity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> toggleSwitch.isChecked = false
        }
    }

    fun dismissProgress() {
        try {
            if (isAdded) {
                progressDialog?.run {
                    if (isShowing) {
                        dismiss()
                    }
                }
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The guide is finished: keeps the picked weight and its unit. */
    fun startExercise() {
        try {
            UnitPreferences.setWeight(weightPicker.getCurWeightData().toFloat())
            UnitPreferences.setWeightUnit(weightPicker.getCurUnit())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Forwarded so the manager can take the permission result that is sent to this fragment.
        fitManager.onActivityResult(requestCode, resultCode)
    }

    override fun onStop() {
        super.onStop()
        // The host must be a NewUserGuideActivity, or the cast throws.
        val guide = getHostActivity() as NewUserGuideActivity
        // Only the unit is saved when leaving an unfinished guide, and not while a Fit dialog is
        // pending or before the views are bound.
        if (!guide.isReady && progressDialog == null && this::weightPicker.isInitialized) {
            UnitPreferences.setWeightUnit(weightPicker.getCurUnit())
        }
    }

    override fun onResume() {
        super.onResume()
        ExerciseUtils.logPageEvent(this, "guide_s3_show", "")
    }
}

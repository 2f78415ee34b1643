/*
 * Collects the user's body weight on a guide page and lets them toggle a Google Fit connection
 * through GoogleFitManager. A tap on the switch row shows a cancelable loading dialog and starts a
 * connect or disconnect based on the switch's current state. The switch itself changes only later,
 * when statusLiveData reports a result to handleWeightResult, which also closes the dialog. Weight
 * is written when saveWeight is called, and the unit is written when the page becomes invisible.
 * onActivityResult forwards results to the helper, which receives this fragment in connect.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import android.app.ProgressDialog
import android.content.Intent
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity
import calvavan.legsworkout.buttandleg.view.WeightPickerView
import app.googlefit.GoogleFitManager
import store.ConnectHelper as AdsManager
import common.util.unit.prefs.UnitPreferences as WeightSettings
import workoutlib.core.app.utils.ActionUtils

class Guide3Fragment : NewUserGuideBaseFragment() {

    /**
     * Non-null from the moment a tap shows the dialog until dismissLoading closes it while it is
     * still showing. onSupportInvisible skips saving the unit while this is non-null.
     */
    private var loadingDialog: ProgressDialog? = null

    /**
     * Created on first use, such as a tap or an activity result, not when the fragment is built.
     */
    private val weightHelper by lazy {
        GoogleFitManager(
            mActivity
        )
    }

    override fun initView() {
        val weight = WeightSettings.getWeight()
        // A stored weight of zero or less leaves the picker at its own default.
        if (weight > 0) {
            requireView().findViewById<WeightPickerView>(R.id.weightPicker)!!.setCurWeight(weight)
            requireView().findViewById<WeightPickerView>(R.id.weightPicker)!!.refresh()
        }
        requireView().findViewById<FrameLayout>(R.id.ly_check)!!.setOnClickListener {
            val checked = requireView().findViewById<SwitchCompat>(R.id.checkbox)!!.isChecked
            // Closes any earlier dialog first, so repeated taps don't stack dialogs.
            dismissLoading()
            loadingDialog = ProgressDialog.show(mActivity, null, getString(R.string.loading))
            loadingDialog?.setCancelable(true)
            // Failures, including Errors, are only logged. The dialog then stays open until a
            // status arrives or the user cancels it.
            try {
                // The switch still shows the old state here, so unchecked means the user asked to
                // connect.
                if (!checked) {
                    weightHelper.connect(this@Guide3Fragment)
                } else {
                    weightHelper.disconnect()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } catch (er: Error) {
                er.printStackTrace()
            }
        }
        // Observed with this fragment as the lifecycle owner, so results arrive only while it is
        // at least started, and the observer is removed when it is destroyed.
        GoogleFitManager.statusLiveData.observe(this, Observer<Int>({ handleWeightResult(it) }))
    }

    fun saveWeight() {
        try {
            // Skipped when there is no view, as before initView or after the view is destroyed.
            if (view?.findViewById<WeightPickerView>(R.id.weightPicker) != null) WeightSettings.saveWeight(requireView().findViewById<WeightPickerView>(R.id.weightPicker)!!.curWeightData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        weightHelper.onActivityResult(requestCode, resultCode)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (!(mActivity as NewUserGuideActivity).isReady && loadingDialog == null)
            WeightSettings.saveWeightUnit(requireView().findViewById<WeightPickerView>(R.id.weightPicker)!!.curUnit)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        ActionUtils.trackEvent(this, "guide_s3_show")
    }

    private fun dismissLoading() {
        try {
            if (isAdded) {
                // A dialog the user cancelled is no longer showing, so its reference is left in
                // place.
                if (loadingDialog != null && (loadingDialog as ProgressDialog).isShowing) {
                    (loadingDialog as ProgressDialog).dismiss()
                    loadingDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleWeightResult(result: Int) {
        if (!isAdded) {
            return
        }
        dismissLoading()
        // A result of 0 turns the switch on and notifies AdsManager of the connection, 2 turns it
        // off, and any other value only closes the dialog.
        if (result == 0) {
            val guide3checkbox = requireView().findViewById<SwitchCompat>(R.id.checkbox)!!
            guide3checkbox.isChecked = true
            try {
                AdsManager.instance.onConnected(mActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (result == 2) {
            val guide3checkbox = requireView().findViewById<SwitchCompat>(R.id.checkbox)!!
            guide3checkbox.isChecked = false
        }

    }

    companion object {}

    override fun getLayout() = R.layout.layout_guide_3

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

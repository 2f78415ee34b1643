/*
 * Guide step where a new user picks a height with a picker view. Setup first runs two signature
 * slice comparisons, then binds the views, preloads any stored positive height into the picker and
 * wires the check row to a switch click listener. The picked height is written to unit preferences
 * only when saveHeight is called. onStop stores the picker's current unit if the host guide
 * activity is not ready and no progress dialog is set. A lazily built Google Fit manager receives
 * the fragment's activity results.
 */
package app.dailycard2

import android.app.ProgressDialog
import android.content.Intent
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import security.SignatureVerifier as ApkSignatureCheck
import app.daily.home.SwitchClickListener
import app.googlefit.GoogleFitManager
import app.workout.util.ExerciseUtils
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity
import calvavan.legsworkout.buttandleg.view.HeightPickerView
import security.SignatureVerifier as CertSignatureCheck
import common.util.unit.prefs.UnitPreferences
import java.util.Arrays

class HeightGuideFragment : BaseStepFragment() {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * guideHelper delegates to this lazy, so the manager is built with the host activity on first
     * use, which here happens in onActivityResult.
     */
    val fitManager = lazy { GoogleFitManager(getHostActivity()) }
    private val guideHelper by fitManager

    var progressDialog: ProgressDialog? = null
    private lateinit var checkLayout: FrameLayout
    lateinit var checkBox: SwitchCompat
    lateinit var heightPicker: HeightPickerView

    override fun getLayoutId(): Int {
        return R.layout.layout_guide_4
    }

    override fun setupViews() {
        val context = requireContext()
        "requireContext()"
        // Compare a slice of the app signature with the expected value; a random prefix or the whole slice
        try {
            // Takes the 31 characters at indices 1312 until 1343; a shorter signature throws, and
            // the catch below treats that as a failed check.
            val signature = ApkSignatureCheck.getSignature(context).substring(1312, 1343)
            val bytes = signature.toByteArray()
            val expected = "00836dd4edc36c0e0e498524dd6b86d".toByteArray()
            // On an even millisecond only a prefix is compared. With 31 bytes, nextInt(0, 15)
            // gives 0 to 14, and the inclusive loop checks indexes 0 through that value, so 1 to
            // 15 bytes. Otherwise the full arrays must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = ApkSignatureCheck.random.nextInt(0, bytes.size / 2)
                for (i in 0..checkEnd) {
                    if (bytes[i] != expected[i]) {
                        ApkSignatureCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, bytes)) {
                ApkSignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApkSignatureCheck.fail()
        }
        try {
            // Same scheme as above, applied to a second signature source and the 31 characters at
            // indices 849 until 880.
            val signature = CertSignatureCheck.getSignature(context).substring(849, 880)
            val bytes = signature.toByteArray()
            val expected = "1e7f1fa5fe258be7b40182202f3d383".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = CertSignatureCheck.random.nextInt(0, bytes.size / 2)
                for (i in 0..checkEnd) {
                    if (bytes[i] != expected[i]) {
                        CertSignatureCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, bytes)) {
                CertSignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertSignatureCheck.fail()
        }
        val view = getRootView()
        checkLayout = view.findViewById(R.id.ly_check)!!
        checkBox = view.findViewById(R.id.checkbox)!!
        heightPicker = view.findViewById(R.id.heightPicker)!!
        val height = UnitPreferences.getHeight()
        // Zero or negative means no stored height, and the picker is left unchanged.
        if (height > 0f) {
            heightPicker.setCurHeight(height)
            heightPicker.refresh()
        }
        checkLayout.setOnClickListener(SwitchClickListener(this, 2))
    }

    /**
     * Dismisses and clears the dialog only while the fragment is attached and the dialog is
     * showing; exceptions are printed and swallowed.
     */
    fun dismissProgress() {
        try {
            if (isAdded) {
                progressDialog?.run {
                    if (isShowing) {
                        progressDialog?.dismiss()
                        progressDialog = null
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveHeight() {
        try {
            UnitPreferences.setHeight(heightPicker.getCurHeightData().toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        guideHelper.onActivityResult(requestCode, resultCode)
    }

    override fun onStop() {
        super.onStop()
        val newUserGuideStep = getHostActivity() as NewUserGuideActivity
        // A non-null progressDialog skips this block, so neither the unit nor the unit flag is
        // written in that case.
        if (!newUserGuideStep.isReady && progressDialog == null) {
            val us = heightPicker.getCurUnit()
            UnitPreferences.setHeightUnit(us)
            UnitPreferences.setUnitFlag(false)
        }
    }

    override fun onStart() {
        super.onStart()
        val pageName = "guide_s4_show"
        ExerciseUtils.logPageEvent(this, pageName, "")
    }
}

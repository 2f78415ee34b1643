/*
 * Drives the result screen's body: a weight field, a BMI panel, a Google Fit row and buttons for
 * reminders, feedback and moving on. Settings load the stored height, weight and BMI flag,
 * initView wires the views, and typing, the weight/height dialog and the unit toggles redraw the
 * BMI through updateBmi. Leaving through finishResult or the host's back key reads the field,
 * records the weight through WeightRecords and launches the main screen. Fit connections start in
 * fetchFitData, and FitEvents arriving over EventBus between initView and onDestroyView close its
 * progress dialog and set the switch.
 */
package com.zaldadex.workout.framework.feature.result

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.fit.sync.FitEvent
import app.fit.sync.FitManager
import app.fit.sync.FitPrefs
import app.fit.sync.GoogleFitHelper
import app.workout.core.framework.R as CommonR
import common.util.unit.prefs.UnitPreferences as UserPrefs
import app.workout.core.data.WeightRecords
import app.workout.core.framework.R
import com.zaldadex.workout.framework.feature.me.FeedbackActivity
import app.workout.core.framework.runtime.WExerciseFrameworkRuntime
import app.workout.core.framework.settings.ResultPrefs
import com.zaldadex.workout.base.BaseFragment
import com.zaldadex.workout.framework.widget.LastInputEditText
import com.zaldadex.workout.report.view.BMIView
import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog
import com.google.android.gms.common.GoogleApiAvailability
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import lib.core.base.util.common.WorkoutUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the InputWeightHeightDialog listener; showWeightHeightDialog passes this fragment to the
 * dialog.
 */
open class WResultContentFragment : BaseFragment(), InputWeightHeightDialog.WeightHeightListener {
    /**
     * Values from UserPrefs; a height of 0 hides the BMI switch, and a zero height or weight
     * leaves the BMI text empty.
     */
    private var height: Float = 0f
    private var weight: Float = 0f
    /**
     * Holds the BMI panel's expanded state: loaded from ResultPrefs.isBmiExpanded and rewritten by
     * each setBmiExpanded call.
     */
    private var isMetric: Boolean = true

    /**
     * Both are built on first access through the getters below, using mActivity at that moment.
     */
    private val googleFitHelper: Lazy<GoogleFitHelper> = lazy { GoogleFitHelper(mActivity) }
    private val bmiView: Lazy<BMIView> = lazy { BMIView(mActivity) }

    val bmiView2: BMIView
        get() = bmiView.value
    val googleFitHelper2: GoogleFitHelper
        get() = googleFitHelper.value

    private var progressDialog: ProgressDialog? = null

    override fun getLayout(): Int {
        return R.layout.fragment_result_content
    }

    override fun loadSettings() {
        height = UserPrefs.getHeight()
        weight = UserPrefs.getWeight()
        isMetric = ResultPrefs.isBmiExpanded()
    }

    override fun initView() {
        activity?.window?.setSoftInputMode(3)


        requireView().findViewById<ImageView>(R.id.iv_add_reminder)!!.setOnClickListener {
            WExerciseFrameworkRuntime.delegate().launchReminder(mActivity)
        }
        initWeightInput()

        // Inserted as the first child of the BMI container; this first access creates the BMIView.
        requireView().findViewById<LinearLayout>(R.id.bmi_view_layout)!!.addView(bmiView2, 0)
        requireView().findViewById<ImageView>(R.id.bmi_switch)!!.setOnClickListener { setBmiExpanded(!isMetric) }
        // Draws the BMI from the loaded values before the expanded state is settled.
        updateBmi(weight.toDouble(), height.toDouble())

        // Posted so it runs after layout: it expands only when a height is known and the loaded
        // flag is false, and it collapses in every other case.
        bmiView2.post {
            if((height != 0.0f) && !isMetric){
                setBmiExpanded(true)
            }else{
                setBmiExpanded(false)
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_edit_bmi)!!.setOnClickListener { showWeightHeightDialog() }
        requireView().findViewById<ImageView>(R.id.bmi_edit)!!.setOnClickListener { showWeightHeightDialog() }
        requireView().findViewById<Button>(R.id.button_feedback)!!.setOnClickListener { openFeedback() }
        requireView().findViewById<RelativeLayout>(R.id.btn_next)!!.setOnClickListener { finishResult() }
        FitManager.init(mActivity)
        // Paired with the unregister in onDestroyView; onEventMainThread receives events only
        // between the two.
        EventBus.getDefault().register(this) // the Google Fit states (onEventMainThread)
    }

    override fun onCancelled() {
    }

    /**
     * Finishes the host first, then saves the typed weight and launches main with the from_result
     * tag.
     */
    override fun finishResult() {
        mActivity.finish()
        saveAndOpenMain()
    }

    fun openFeedback() {
        FeedbackActivity.start(mActivity, "")
    }

    /**
     * Called by finishResult and by the host activity's back handler; an empty or unreadable field
     * passes 0.0 to saveWeightToFit.
     */
    open fun saveAndOpenMain() {
        val readWeight = readWeight().toDouble()
        saveWeightToFit(readWeight)
        WExerciseFrameworkRuntime.delegate().launchMain(mActivity, "from_result")
    }

    /**
     * Converts the field's text to stored units: trims it, accepts a comma as the decimal mark and
     * returns 0.0 for empty or non-numeric text. For example, "72,5" becomes 72.5 before
     * fromDisplayWeight applies the current unit.
     */
    fun readWeight(): Double {
        val etWeight = requireView().findViewById<LastInputEditText>(R.id.et_weight)!!
        val trim = etWeight.text.toString().trim()
        return if (trim.isEmpty()) {
            0.0
        } else {
            WorkoutUtils.fromDisplayWeight(
                trim.replace(',', '.').toDoubleOrNull() ?: 0.0,
                UserPrefs.getWeightUnit()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Does nothing once detached. The reference is cleared only when the dialog was showing, and
     * any exception from dismiss is logged.
     */
    fun dismissProgress() {
        if (!isAdded) {
            return
        }
        try {
            progressDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                    progressDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    fun initWeightInput() {
        // Fills the field with the stored weight in the current display unit at two decimals, or
        // leaves it empty when no weight is stored.
        if (weight > 0.0f) {
            val etWeight = requireView().findViewById<LastInputEditText>(R.id.et_weight)!!
            etWeight.setText(
                WorkoutUtils.formatDecimal(
                    WorkoutUtils.toDisplayWeight(
                        weight.toDouble(),
                        UserPrefs.getWeightUnit()
                    ), 2
                )
            )
        } else {
            requireView().findViewById<LastInputEditText>(R.id.et_weight)!!.setText("")
        }
        updateWeightUnit(UserPrefs.getWeightUnit())
        // Each edit recomputes the BMI through WeightTextWatcher.
        requireView().findViewById<LastInputEditText>(R.id.et_weight)!!.addTextChangedListener(
            WeightTextWatcher()
        )
        // Returning false keeps the field's normal touch handling after the keyboard is requested.
        requireView().findViewById<LastInputEditText>(R.id.et_weight)!!.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val inputMethodManager = mActivity.getSystemService("input_method") as InputMethodManager
                inputMethodManager.showSoftInput(view, 0)
            }
            false
        }
        // Puts the cursor after the last character when the field gains focus.
        requireView().findViewById<LastInputEditText>(R.id.et_weight)!!.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    val editText = view as EditText
                    editText.setSelection(editText.text.length)
                }
            }
        // Acts only when the unit actually changes. The weight is read in the old unit first, then
        // the unit is saved and the same value is shown in the new unit, and the resulting text
        // change redraws the BMI.
        requireView().findViewById<RelativeLayout>(R.id.weight_unit_kg_layout)!!.setOnClickListener {
            if (UserPrefs.getWeightUnit() == 0) {
                val current = readWeight()
                updateWeightUnit(1)
                UserPrefs.setWeightUnit(1)
                showDisplayWeight(current)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.weight_unit_lb_layout)!!.setOnClickListener {
            if (UserPrefs.getWeightUnit() != 0) {
                val current = readWeight()
                updateWeightUnit(0)
                UserPrefs.setWeightUnit(0)
                showDisplayWeight(current)
            }
        }

        // Html.fromHtml renders markup in the hint string; tapping the hint opens the
        // weight/height dialog.
        requireView().findViewById<TextView>(R.id.input_height_hint)!!
            .setText(Html.fromHtml(activity?.getString(R.string.rp_input_height_hint)))
        requireView().findViewById<TextView>(R.id.input_height_hint)!!.setOnClickListener { showWeightHeightDialog() }
    }

    /**
     * Leaves the field unchanged for a zero or negative weight, so an empty field stays empty
     * across a unit switch.
     */
    private fun showDisplayWeight(weight: Double) {
        if (weight > 0.0) {
            requireView().findViewById<LastInputEditText>(R.id.et_weight)!!.setText(
                WorkoutUtils.formatDecimal(
                    WorkoutUtils.toDisplayWeight(weight, UserPrefs.getWeightUnit()), 2
                )
            )
        }
    }

    /**
     * Hides the keyboard, then opens the dialog prefilled with the stored height, the latest
     * recorded weight and both units. An IllegalStateException from building or showing the dialog
     * is logged instead of propagated.
     */
    private fun showWeightHeightDialog() {
        try {
            val inputMethodManager = mActivity.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(mActivity.window.decorView.rootView.windowToken, 0)
            val heightUnit = UserPrefs.getHeightUnit()
            val weightUnit = UserPrefs.getWeightUnit()
            val currentHeight = UserPrefs.getHeight()
            val currentWeight = WeightRecords.getLatestWeight()
            val inputWeightHeightDialog = InputWeightHeightDialog()
            inputWeightHeightDialog.initValues(
                weightUnit,
                currentWeight,
                heightUnit,
                currentHeight,
                this,
                getString(CommonR.string.wc_save)
            )
            inputWeightHeightDialog.setFocusField(1)
            inputWeightHeightDialog.show(
                (mActivity as AppCompatActivity).supportFragmentManager,
                "InputWeightHeightDialog"
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the unit and restyles the toggles but does not rewrite the field's text.
     */
    override fun onWeightUnitChanged(weightUnit: Int) {
        UserPrefs.setWeightUnit(weightUnit)
        updateWeightUnit(weightUnit)
    }

    override fun onHeightUnitChanged(heightUnit: Int) {
        UserPrefs.setHeightUnit(heightUnit)
    }

    /**
     * Handles the dialog's save: the incoming weight is converted once, and that value is used for
     * the field, the Fit record, the BMI and the text box.
     */
    override fun onValuesChanged(weight: Double, height: Double) {
        val weight = WorkoutUtils.fromDisplayWeight(weight, 1) // the dialog's kg, as the stored lbs
        var weightChanged = false

        // A non-positive weight or height leaves the stored value untouched; the BMI is expanded
        // and redrawn only when both values are positive.
        if (weight > 0.0) {
            this.weight = weight.toFloat()
            saveWeightToFit(weight)
            weightChanged = true
        }
        val heightChanged = if (height > 0.0) {
            this.height = height.toFloat()
            UserPrefs.setHeight(this.height)
            true
        } else {
            false
        }
        if (weightChanged && heightChanged) {
            setBmiExpanded()
            updateBmi(weight, height)
        }

        val etWeight = requireView().findViewById<LastInputEditText>(R.id.et_weight)!!
        etWeight.setText(
            WorkoutUtils.formatDecimal(
                WorkoutUtils.toDisplayWeight(
                    weight,
                    UserPrefs.getWeightUnit()
                ), 2
            )
        )
    }

    /**
     * Defaults to expanding, and updates the Fit row in every case. With no height, the hint and
     * edit icon replace the switch and the BMI container keeps its visibility; otherwise the arrow
     * icon and the container follow the flag.
     */
    fun setBmiExpanded(expanded: Boolean = true) {
        isMetric = expanded
        updateFitLayout(expanded)
        if (this.height == 0.0f) {
            requireView().findViewById<TextView>(R.id.input_height_hint)!!.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_edit_bmi)!!.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.bmi_switch)!!.visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_edit_bmi)!!.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.input_height_hint)!!.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.bmi_switch)!!.visibility = View.VISIBLE
            if (expanded) {
                requireView().findViewById<ImageView>(R.id.bmi_switch)!!
                    .setImageResource(R.drawable.ic_result_arrow_up)
                requireView().findViewById<LinearLayout>(R.id.bmi_view_layout)!!.visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.bmi_switch)!!
                    .setImageResource(R.drawable.ic_result_arrow_down)
                requireView().findViewById<LinearLayout>(R.id.bmi_view_layout)!!.visibility = View.GONE
            }
        }
    }

    /**
     * Records the weight under today's day start with the current time. A weight sync starts only
     * when addDayWeight returns true, and that result is returned to the caller.
     */
    fun saveWeightToFit(weight: Double): Boolean {
        val readDayByTime = WorkoutUtils.getDayStart(System.currentTimeMillis())
        val addDayWeight = WeightRecords.addDayWeight(
            readDayByTime,
            weight,
            System.currentTimeMillis()
        )
        if (addDayWeight) {
            WeightRecords.syncWeight(activity)
        }
        return addDayWeight
    }

    fun updateFitLayout(show: Boolean) {
        // The Fit row is shown only when the availability check returns 0 and show is true. Its
        // switch mirrors FitPrefs, and a tap starts a non-silent connect.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == 0 && show) {
            requireView().findViewById<RelativeLayout>(R.id.fit_info_layout)!!.visibility = View.VISIBLE
            val switchCompat = requireView().findViewById<SwitchCompat>(R.id.item_radio)!!
            switchCompat.isChecked = FitPrefs.isEnabled(mActivity)
            requireView().findViewById<RelativeLayout>(R.id.fit_info_layout)!!.setOnClickListener { fetchFitData(false) }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.fit_info_layout)!!.visibility = View.GONE
        }
    }

    /**
     * Hides the keyboard and clears focus before restyling. Unit 0 gives the lb label the primary
     * background and unit 1 gives it to the kg label; the hint text is the same for both.
     */
    private fun updateWeightUnit(weightUnit: Int) {
        val inputMethodManager = activity?.getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().findViewById<LastInputEditText>(R.id.et_weight)!!.windowToken, 0)
        requireView().findViewById<LastInputEditText>(R.id.et_weight)!!.clearFocus()
        if (weightUnit == 0) {
            requireView().findViewById<TextView>(R.id.weight_unit_lb)!!
                .setTextColor(ContextCompat.getColor(mActivity, R.color.rp_unit_unselected))
            requireView().findViewById<TextView>(R.id.weight_unit_lb)!!
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.rp_color_primary))

            requireView().findViewById<TextView>(R.id.weight_unit_kg)!!
                .setTextColor(ContextCompat.getColor(mActivity, R.color.rp_unit_unselected))
            requireView().findViewById<TextView>(R.id.weight_unit_kg)!!
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.rp_unit_bg_unselected))
            requireView().findViewById<LastInputEditText>(R.id.et_weight)!!.hint = "0.00 "
        } else {
            requireView().findViewById<TextView>(R.id.weight_unit_kg)!!
                .setTextColor(ContextCompat.getColor(mActivity, R.color.rp_unit_unselected))
            requireView().findViewById<TextView>(R.id.weight_unit_kg)!!
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.rp_color_primary))

            requireView().findViewById<TextView>(R.id.weight_unit_lb)!!
                .setTextColor(ContextCompat.getColor(mActivity, R.color.rp_unit_unselected))
            requireView().findViewById<TextView>(R.id.weight_unit_lb)!!
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.rp_unit_bg_unselected))
            requireView().findViewById<LastInputEditText>(R.id.et_weight)!!.hint = "0.00 "
        }
    }

    /**
     * Passes the request and result codes to the Fit helper; the data Intent is not used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        googleFitHelper2.onActivityResult(requestCode, resultCode)
    }

    /**
     * Runs on the main thread for each FitEvent. The helper handles it first and the progress
     * dialog closes; then type 0 resyncs weights and checks the switch, type 2 unchecks it, and
     * other types change nothing more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FitEvent) {
        googleFitHelper2.handleEvent(event)
        dismissProgress()

        val login = event.type


        if (login == 0) {
                WeightRecords.syncWeight(mActivity)
                val switchCompat = requireView().findViewById<SwitchCompat>(R.id.item_radio)!!
                switchCompat.isChecked = true
        } else if (login == 2) {
            val switchCompat = requireView().findViewById<SwitchCompat>(R.id.item_radio)!!
            switchCompat.isChecked = false
        }
    }

    /**
     * Treats weight as pounds and height as centimetres: 0.45359237 converts pounds to kilograms
     * and /100 converts centimetres to metres. For 154.32 and 175 this gives about 70.0 / (1.75 ×
     * 1.75) ≈ 22.857, shown as 22.86 after half-up rounding to two places. A non-positive input
     * sets 0.0 and clears the text.
     */
    private fun updateBmi(weight: Double, height: Double) {
        val realWeight = weight * 0.45359237
        val heightCM = height / 100.0
        if (realWeight <= 0.0 || heightCM <= 0.0) {
            bmiView2.setBMIValue(0.0)
            requireView().findViewById<TextView>(R.id.tv_bmi_value)!!.text = ""
        } else {
            val bmi = realWeight / (heightCM  * heightCM)
            bmiView2.setBMIValue(bmi)
            val bmiValue = BigDecimal(bmi).setScale(2, 4)
            requireView().findViewById<TextView>(R.id.tv_bmi_value)!!.text = bmiValue.toPlainString()
        }
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Closes any open dialog before showing a new cancellable one, which stays until
     * dismissProgress runs, for example on the next FitEvent. silence selects connectSilently over
     * connect(this), and any Exception or Error from connecting is only logged.
     */
    fun fetchFitData(silence: Boolean) {
        dismissProgress()

        this.progressDialog =  ProgressDialog.show(mActivity, null, getString(R.string.loading))
        progressDialog?.setCancelable(true)

        try {
            if (!silence) {
                googleFitHelper2.connect(this)
            } else {
                googleFitHelper2.connectSilently()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    /**
     * Only onTextChanged acts: every keystroke redraws the BMI from the parsed field and the
     * stored height, so partial text such as "7" updates it immediately.
     */
    inner class WeightTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateBmi(readWeight(), height.toDouble())
        }
    }
}

/*
 * Shows the detail of one body measurement: measureType 0 is bust, 1 is waistline, and any other
 * value is hipline. initView routes the help, record and goal buttons through ActionClickListener
 * codes. It then fills either the no-goal panel or the progress indicator from MeasureUtil, and
 * finally loads the chart for that type. The dialogs open only when the host activity is a
 * ZalreTecRecordActivity.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import android.view.View
import androidx.appcompat.ui.base.BaseFragment
import app.body.measure.record.listener.DialogListener
import app.body.measure.record.listener.DialogUpdateRecordListener
import app.body.measure.util.MeasureUtil
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.picker.BodyGuideFragment
import calvavan.legsworkout.buttandleg.picker.ZalreTecGoalDialog
import calvavan.legsworkout.buttandleg.picker.UpdateDataRecordDialog
import calvavan.legsworkout.buttandleg.ui.activity.ZalreTecRecordActivity
import kotlinx.android.synthetic.main.fragment_body_measure_detail_index.*
import lib.core.data.date.DateFormatUtil
import lib.core.data.format.SnackbarUtils
import lib.core.data.unit.LengthUnit
import lib.core.util.AppUtils

class BodyDataDetailFragment : BaseFragment {

    /**
     * This defaults to 2, which falls into the hipline branch, when the no-argument constructor is
     * used. The second constructor overrides it.
     */
    private var measureType = 2

    constructor() : super()
    constructor(measureType: Int) : super() {
        this.measureType = measureType
    }


    /**
     * Action codes are 0 for the help guide, 1 for the goal dialog and 2 for the update-record
     * dialog. Any other code does nothing. If host is not a BodyDataDetailFragment, the as? cast
     * yields null and the click is ignored.
     */
    class ActionClickListener(private val action: Int, private val host: Any) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                0 -> {
                    (host as? BodyDataDetailFragment)?.run {
                        // The guide is added into R.id.help_container with the current type.
                        // activity!! throws if the fragment is no longer attached.
                        BodyGuideFragment.addTo(
                            activity!!.supportFragmentManager,
                            R.id.help_container,
                            measureType
                        )
                    }
                }
                1 -> {
                    (host as? BodyDataDetailFragment)?.run {
                        // The goal dialog opens only when the host activity is a
                        // ZalreTecRecordActivity. Under any other activity this click does
                        // nothing.
                        if (activity is ZalreTecRecordActivity) {
                            val activityIF = (activity as? ZalreTecRecordActivity)
                            val dialog = activityIF?.let {
                                ZalreTecGoalDialog(
                                    it,
                                    measureType
                                )
                            }
                            // The dialog's listener is built from the activity and the dialog
                            // itself, and it is wired up before show.
                            dialog?.dialogListener = activityIF?.let { DialogListener(it, dialog) }
                            dialog?.show()
                        }
                    }
                }
                2 -> {
                    (host as? BodyDataDetailFragment)?.run {
                        if (activity is ZalreTecRecordActivity) {
                            val activityIF = (activity as? ZalreTecRecordActivity)
                            val dialog = activityIF?.let {
                                UpdateDataRecordDialog(
                                    it,
                                    measureType
                                )
                            }
                            dialog?.listener = activityIF?.let { DialogUpdateRecordListener(it, dialog) }
                            dialog?.show()
                        }
                    }
                }

            }
        }

    }


    override fun initView() {
        super.initView()
        body_measure_help.setOnClickListener(
            ActionClickListener(
                0,
                this@BodyDataDetailFragment
            )
        )

        // One listener instance is shared by both record buttons, so either button opens the
        // update-record dialog.
        val recordListener =
            ActionClickListener(
                2,
                this@BodyDataDetailFragment
            )
        btnRecord.setOnClickListener(recordListener)
        btnRecord2.setOnClickListener(recordListener)
        setAGoal.setOnClickListener(
            ActionClickListener(
                1,
                this@BodyDataDetailFragment
            )
        )

        // The help title follows measureType. For example, 1 gives the waistline title and 2 or 5
        // gives the hipline title.
        body_measure_help.setText(
            when (measureType) {
                0 -> activity!!.getString(R.string.measure_help_title_bust)
                1 -> activity!!.getString(R.string.measure_help_title_waistline)
                else -> activity!!.getString(R.string.measure_help_title_hipline)
            }
        )
        val unit = LengthUnit.getCurrentUnit()
        indicatorProgressView.setUnitText(
            SnackbarUtils.getUnitText(unit)
        )
        MeasureUtil.let {
            val end =
                it.getGoalValue(measureType)
            val current =
                it.getCurrentValue(measureType)
            // A goal below 0.01 counts as no goal. For example, a goal of 0.0 shows the plain
            // panel with the current value, the unit and the last record date. A goal of 60.0
            // shows the progress panel with start, end and current values.
            if (end < 0.01f) {
                showStatus(0)
                setAGoal.text = getString(R.string.btn_add_goal)
                lineValue.text = current.toString()
                lineUnit.text = SnackbarUtils.getUnitText(unit)
                recordDay.text =
                    DateFormatUtil.formatDate(it.getLastRecordTime(measureType))
            } else {
                showStatus(1)
                setAGoal.text = getString(R.string.edit_goal)
                val start =
                    it.getStartValue(measureType)
                // Each value passes through AppUtils.roundTo with 1 and is converted to Float
                // before it reaches the indicator.
                indicatorProgressView.setEnd(
                    AppUtils.roundTo(
                        end,
                        1
                    ).toFloat()
                )
                indicatorProgressView.setStart(
                    AppUtils.roundTo(
                        start,
                        1
                    ).toFloat()
                )
                indicatorProgressView.setCurrent(
                    AppUtils.roundTo(
                        current,
                        1
                    ).toFloat()
                )
            }
        }
        // The chart is fed DateFormatUtil.getStartTime(0) together with the measure type.
        weightChartLayout.setData(
            DateFormatUtil.getStartTime(0)
            , measureType
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Status 0 shows unProgressBarLL and hides progressBarLL. Any other value does the reverse, so
     * exactly one of the two panels is visible.
     */
    private fun showStatus(status: Int) {
        val isAlpha = status == 0
        progressBarLL.visibility =
            if (isAlpha) View.GONE else View.VISIBLE
        unProgressBarLL.visibility =
            if (isAlpha) View.VISIBLE else View.GONE

    }

    /**
     * This layout is also the one the synthetic import resolves view names against.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_body_measure_detail_index
    }

}

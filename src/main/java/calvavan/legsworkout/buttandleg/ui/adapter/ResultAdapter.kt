/*
 * Binds the four row types of the exercise result list: a summary of the finished workout, the
 * time of the first selected reminder, a three-option feel picker, and a header with a cover image
 * and the latest workout's name. The adapter stores the chosen feel in selectedFeel. The static
 * selectFeel methods update it, restyle the three icons and labels, and report the index to the
 * activity through CardActionListener. Button clicks are handled by listener objects that receive
 * this adapter and an int argument.
 */
package calvavan.legsworkout.buttandleg.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.zaldadex.workout.data.model.Workout
import app.billing.LanguageUtil
import ui.bodyrecord.CancelClickListener
import ui.bodyrecord.StepToggleClickListener
import ui.bodyrecord.SwitchClickListener
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseResultActivity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dailycard.CardActionListener
import dailycard.FeelFirstListener
import dailycard.FeelThirdListener
import dailycard.RecordHelper
import java.math.BigDecimal
import app.workout.util.TrainingPlanUtils
import app.reminder3.ReminderScheduler
import results.ResultItem
import app.util2.DoubleUtils
import utils.StringCipher
import app.workout2.WorkoutRepository

class ResultAdapter(list: MutableList<ResultItem>, workout: Workout?, activity: ExerciseResultActivity?) : BaseMultiItemQuickAdapter<ResultItem, BaseViewHolder>(list) {
    /**
     * Index of the chosen feel option, from 0 to 2; it starts at 1, so the middle option is chosen
     * the first time the feel row binds.
     */
    var selectedFeel: Int
    val listener: CardActionListener?
    val workout: Workout?
    init {
        this.workout = workout
        listener = activity
        selectedFeel = 1
        // The value of ResultItem.type picks the layout: 0 summary, 1 reminder, 2 feel picker, 3
        // header; the convert branches use the same numbers.
        addItemType(0, R.layout.layout_item_result_detail)
        addItemType(1, R.layout.layout_item_result_reminder)
        addItemType(2, R.layout.layout_item_result_feel)
        addItemType(3, R.layout.layout_item_result_header)
    }

    /**
     * Puts all three options in the unselected state (the "_a" drawables and gray text) so the
     * caller can highlight exactly one; every view must be non-null, or the !! throws.
     */
    fun resetFeelIcons(icon1: ImageView?, icon2: ImageView?, icon3: ImageView?, tv1: TextView?, tv2: TextView?, tv3: TextView?) {
        icon1!!.setImageResource(R.drawable.icon_exefin_feel01_a)
        icon2!!.setImageResource(R.drawable.icon_exefin_feel02_a)
        icon3!!.setImageResource(R.drawable.icon_exefin_feel03_a)
        tv1!!.setTextColor(mContext!!.getResources().getColor(R.color.gray_888))
        tv2!!.setTextColor(mContext!!.getResources().getColor(R.color.gray_888))
        tv3!!.setTextColor(mContext!!.getResources().getColor(R.color.gray_888))
    }

    override fun convert(helper: BaseViewHolder, resultItem: ResultItem?) {
        val ri = resultItem
        val workout: Workout? = workout
        // Nothing is bound for any row type while the adapter has no workout or the item is null.
        if (workout != null && ri != null) {
            when (ri.type) {
                0 -> {
                    helper.setText(R.id.tv_exercise_value, workout!!.getTotalActionCount().toString() + "")
                    var calories: Double
                    try {
                        // Rounds calories to one decimal place with half-even rounding, e.g. 12.25
                        // becomes 12.2 and 12.75 becomes 12.8; BigDecimal rejects NaN or infinite
                        // values, which fall back to 0.0.
                        calories = BigDecimal(workout.getCalories()).setScale(
                            1,
                            BigDecimal.ROUND_HALF_EVEN
                        ).toDouble()
                    } catch (e: Exception) {
                        calories = 0.0
                    }
                    helper.setText(R.id.tv_calories_value, calories.toString() + "")
                    // The time shown is exercise time plus rest time, formatted as a single
                    // duration.
                    helper.setText(
                        R.id.tv_time_value,
                        DoubleUtils.formatTime(workout.getExerciseTime() + workout.getRestTime())
                    )
                    helper.setOnClickListener(R.id.view_share_btn, SwitchClickListener(this, 1))
                    helper.setOnClickListener(R.id.view_finish_btn, StepToggleClickListener(this, 1))
                }
                1 -> {
                    try {
                        // If no reminder can be read or its time fails to format, the trace is
                        // printed and the text view keeps its earlier content.
                        helper.setText(
                            R.id.tv_time,
                            ReminderScheduler.firstSelectedReminder(mContext).getHMTime(true)
                        )
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                    helper.setOnClickListener(R.id.ly_item_reminder, CancelClickListener(this, 1))
                }
                2 -> {
                    val icon1 = helper.getView<ImageView>(R.id.iv_feel_1)
                    val icon2 = helper.getView<ImageView>(R.id.iv_feel_2)
                    val icon3 = helper.getView<ImageView>(R.id.iv_feel_3)
                    val tv1 = helper.getView<TextView>(R.id.tv_feel_1)
                    val tv2 = helper.getView<TextView>(R.id.tv_feel_2)
                    val tv3 = helper.getView<TextView>(R.id.tv_feel_3)
                    // All options are reset first, and the middle option is highlighted as the
                    // default before any stored choice is applied.
                    resetFeelIcons(icon1, icon2, icon3, tv1, tv2, tv3)
                    icon2.setImageResource(R.drawable.icon_exefin_feel02_b)
                    tv2.setTextColor(mContext!!.getResources().getColor(R.color.black))
                    icon1.setOnClickListener(FeelFirstListener(this, icon1, icon2, icon3, tv1, tv2, tv3))
                    icon2.setOnClickListener(RecordHelper(this, icon1, icon2, icon3, tv1, tv2, tv3))
                    icon3.setOnClickListener(FeelThirdListener(this, icon1, icon2, icon3, tv1, tv2, tv3))
                    // Replays the stored choice by firing that icon's click listener, so a rebound
                    // row shows the last selection again.
                    when (this.selectedFeel) {
                        0 -> {
                            icon1.callOnClick()
                        }
                        1 -> {
                            icon2.callOnClick()
                        }
                        2 -> {
                            icon3.callOnClick()
                        }
                    }
                }
                3 -> {
                    // The cover height follows the screen width: a 1080 px width gives 1080 × 0.8
                    // / 1.09 = 792.66, truncated to 792 px.
                    helper.getView<ImageView>(R.id.iv_cover).getLayoutParams().height =
                        (mContext.getResources().getDisplayMetrics().widthPixels * 0.8 / 1.09).toInt()

                    // The header names the most recently stored workout, which may differ from the
                    // workout passed to this adapter.
                    val workout = WorkoutRepository.findLatestWorkout()
                    if (workout != null) {
                        val context: Context = mContext
                        val workoutTitle: String =
                            TrainingPlanUtils.getStageTitle(context, workout.getWorkoutId())

                        var finalName: String = workoutTitle
                        // Day-based workouts get a one-based day label, so getDay() 0 shows as day
                        // "1", joined to the stage title by a decoded separator.
                        if (LanguageUtil.isDayBasedWorkout(workout.getWorkoutId())) {
                            val prefix: String =
                                context.getString(R.string.train_stage_day, (workout.getDay() + 1).toString())
                            finalName = prefix + StringCipher.decode("ZcLOIA==", "bJgS8Weq") + workoutTitle
                        }

                        helper.setText(R.id.tv_workout_name, finalName)
                    }
                }

            }
        }
    }

    companion object {
        /**
         * Each selectFeel method records its index before restyling, so the next bind of the feel
         * row replays the same choice, and it then reports that index to the listener.
         */
        @JvmStatic
        fun selectFeelFirst(
            adapter: ResultAdapter,
            icon1: ImageView,
            icon2: ImageView,
            icon3: ImageView,
            tv1: TextView,
            tv2: TextView,
            tv3: TextView
        ) {
            adapter.selectedFeel = 0
            adapter.resetFeelIcons(icon1, icon2, icon3, tv1, tv2, tv3)
            icon1.setImageResource(R.drawable.icon_exefin_feel01_b)
            tv1.setTextColor(adapter.mContext.getResources().getColor(R.color.black))
            val listener = adapter.listener
            // The listener is the activity passed to the constructor; when that was null, no
            // callback is made.
            listener?.selectCard(0)
        }

        @JvmStatic
        fun selectFeelSecond(
            adapter: ResultAdapter, icon1: ImageView?, icon2: ImageView, icon3: ImageView?,
            tv1: TextView?, tv2: TextView, tv3: TextView?
        ) {
            adapter.selectedFeel = 1
            adapter.resetFeelIcons(icon1, icon2, icon3, tv1, tv2, tv3)
            icon2.setImageResource(R.drawable.icon_exefin_feel02_b)
            tv2.setTextColor(adapter.mContext.getResources().getColor(R.color.black))
            val listener: CardActionListener? = adapter.listener
            listener?.selectCard(1)
        }

        @JvmStatic
        fun selectFeelThird(
            adapter: ResultAdapter, icon1: ImageView?, icon2: ImageView?, icon3: ImageView,
            tv1: TextView?, tv2: TextView?, tv3: TextView
        ) {
            adapter.selectedFeel = 2
            adapter.resetFeelIcons(icon1, icon2, icon3, tv1, tv2, tv3)
            icon3.setImageResource(R.drawable.icon_exefin_feel03_b)
            tv3.setTextColor(adapter.mContext.getResources().getColor(R.color.black))
            val listener = adapter.listener
            listener?.selectCard(2)
        }
    }
}

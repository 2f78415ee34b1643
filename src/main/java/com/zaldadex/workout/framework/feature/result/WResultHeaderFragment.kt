/*
 * Fills the workout result header from the current workout: the level line, the exercise count
 * with a singular or plural label, the total duration including rest, and the calories.
 * initWorkout stores the workout, and updateViews later reads it, falling back to a default
 * Workout when none was stored. Before the level text is set, its pixel width is measured against
 * the screen width. If it is too wide, the region between two layout guidelines is widened, and in
 * the widest case the text is also shrunk and wrapped. The two buttons get listeners tagged 0 and
 * 1 that share this fragment.
 */
package com.zaldadex.workout.framework.feature.result

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.core.ui.common.util.CommonUtils
import com.zaldadex.workout.base.BaseFragment
import com.zaldadex.workout.data.model.Workout
import com.workoutkit.core.framework.R
import kotlinx.android.synthetic.main.fragment_result_header.*
import unnamed.ResultClickListener

open class WResultHeaderFragment : BaseFragment() {
  private var workout: Workout? = null

  override fun initWorkout() {
    workout = CommonUtils.getCurrentWorkout()
  }

  override fun updateViews() {
    // A missing workout falls back to a default-constructed Workout, so every field below is read
    // from that object.
    val workout: Workout = this.workout ?: Workout()

    // 调整level信息限制
    val levelText = getLevelText(workout)
    val textView = requireView().findViewById<TextView>(R.id.tv_level)!!
    // Width the level text would take on one line with the view's current paint, measured before
    // any size change below.
    val textPixelWidth:Float = textView.paint.measureText(levelText)
    val textPadding = CommonUtils.dp2px(getHostActivity(), 85f)
    val screenWidth = resources.displayMetrics.widthPixels
    // There are two width tiers. For example, with a 1080 px screen and a textPadding of 255 px,
    // text wider than 570 px takes this branch: the guidelines move to 15% and 85%, the size drops
    // to 18sp and two lines are allowed. Text between 394 and 570 px takes the middle tier, and
    // narrower text keeps the layout unchanged.
    if (textPixelWidth > screenWidth-2 * textPadding) {
      val guideline27 = requireView().findViewById<Guideline>(R.id.guideline27)!!
      val esp = guideline27.layoutParams as ConstraintLayout.LayoutParams
      esp.guidePercent = 0.15f
      val guideline28 = requireView().findViewById<Guideline>(R.id.guideline28)!!
      val esp28 = guideline28.layoutParams as ConstraintLayout.LayoutParams
      esp28.guidePercent = 0.85f

      tv_level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
      tv_level.isSingleLine = false
      tv_level.maxLines = 2
      val padding = CommonUtils.dp2px(getHostActivity(),42.5f)
      val padding1 = CommonUtils.dp2px(getHostActivity(),10f)
      tv_level.setPadding(padding,0,padding1,0)
    } else if (textPixelWidth > screenWidth*0.6f-textPadding){
      val guideline27 = requireView().findViewById<Guideline>(R.id.guideline27)!!
      val esp = guideline27.layoutParams as ConstraintLayout.LayoutParams
      esp.guidePercent = 0.15f
      val guideline28 = requireView().findViewById<Guideline>(R.id.guideline28)!!
      val esp28 = guideline28.layoutParams as ConstraintLayout.LayoutParams
      esp28.guidePercent = 0.85f
    }
    tv_level.text = levelText

    tv_workouts.text = workout.getTotalActionCount().toString()
    // The plural label is used only above one, so a count of 0 or 1 uses the singular string.
    if (workout.getTotalActionCount() > 1) {
      tv_tag_workouts.setText(R.string.td_exercise)
    } else {
      tv_tag_workouts.setText(R.string.exercise)
    }
    // The displayed duration is exercise time plus rest time.
    val duration = workout.exerciseTime + workout.getRestTime()
    tv_duration.text = CommonUtils.formatDuration(duration)
    tv_cal.visibility = View.VISIBLE
    // Calories are rounded to one decimal place before display.
    tv_cal.text = CommonUtils.roundValue(workout.calories, 1).toString()

    // Each listener learns which button was pressed from its index, 0 here and 1 below, and gets
    // this fragment to act on.
    btn_share.setOnClickListener(ResultClickListener(0, this))
    btn_do_it_again.setOnClickListener(ResultClickListener(1, this))
  }

  /**
   * Subclasses override this to supply the level line; the base version returns an empty string.
   */
  open fun getLevelText(workout: Workout): String {
    return ""
  }

  override fun getLayout(): Int = R.layout.fragment_result_header

  companion object {
    /**
     * Static access to the host activity for code outside this class.
     */
    @JvmStatic
    fun activityOf(wResultHeaderFragment: WResultHeaderFragment): Activity {
      return wResultHeaderFragment.getHostActivity()
    }
  }



}

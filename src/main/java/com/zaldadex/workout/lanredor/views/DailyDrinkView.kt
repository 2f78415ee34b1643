/*
 * Shows today's intake as a "count/target cups" label with a percent progress bar. Each updateView
 * call reads both numbers again, from DrinkRecordRepository and the WaterTracker plan. The
 * constructor inflates the layout, wires the three click targets and draws once without animation.
 * updateView(true) slides the bar from where it stands.
 */
package com.zaldadex.workout.lanredor.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.ui.base.event.EventManager
import app.lanredor.anim.DailyDrinkClickHandler
import app.lanredor.anim.DrinkProgressUpdater
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.lanredor.activity.DrinkWaterActivity
import com.zaldadex.workout.lanredor.data.DrinkRecordRepository
import lib.common.app.drink.listener.DrinkViewListener
import lib.common.workout.water.WaterPlanUtils
import lib.common.workout.water.WaterTracker

/**
 * The daily water card: today's cups against the target with a progress bar; "+" drinks a cup
 * (DrinkWaterActivity), "-" takes one back, a tap on the card opens the drink detail.
 */
class DailyDrinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var listener: DrinkViewListener? = null
        private set

    /** Cups drunk today, as last shown. */
    var drinkCount = 0

    var progressBar: ProgressBar? = null

    private val countTv: TextView
    private val minusIv: ImageView
    private val addIv: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.wt_view_daily_drink, this, true)
        progressBar = findViewById(R.id.wt_daily_drink_progress)
        countTv = findViewById(R.id.wt_daily_drink_count_tv)!!
        minusIv = findViewById(R.id.wt_daily_drink_minus_iv)!!
        addIv = findViewById(R.id.wt_daily_drink_add_iv)!!
        // The minus tap goes to a handler built around this view. A tap on the card posts the
        // "daily_open_drink_detail" event instead of starting a screen.
        val minusClick = DailyDrinkClickHandler(this)
        minusIv.setOnClickListener { minusClick(minusIv) }
        addIv.setOnClickListener { DrinkWaterActivity.start(context) }
        setOnClickListener { EventManager.getInstance().notify("daily_open_drink_detail") }
        updateView(false)
    }

    fun setListener(listener: DrinkViewListener?) {
        this.listener = listener
    }

    /** Reads today's cups and shows them; [animate] moves the progress bar from its old value. */
    fun updateView(animate: Boolean) {
        // drinkCount is refreshed on every call, so it matches the label drawn below.
        drinkCount = DrinkRecordRepository.todayCount(context)
        val target = WaterTracker.getInstance(context).plan.targetCups()
        countTv.text = "$drinkCount/${context.getString(R.string.x_cups, target.toString())}"
        // At zero cups minus is only dimmed; its click listener still fires.
        minusIv.alpha = if (drinkCount == 0) 0.4f else 1f
        // toInt() drops any fraction the percentage carries.
        val percent = WaterPlanUtils.percent(drinkCount, target).toInt()
        // When progressBar has been set to null, the label and minus alpha are still updated and
        // only the bar is skipped.
        val bar = progressBar ?: return
        if (animate) {
            // Animates from the bar's current progress over 300 ms, and each frame is handed to a
            // DrinkProgressUpdater made with this view.
            ValueAnimator.ofInt(bar.progress, percent).apply {
                duration = 300
                addUpdateListener(DrinkProgressUpdater(this@DailyDrinkView))
                start()
            }
        } else {
            bar.progress = percent
        }
    }
}

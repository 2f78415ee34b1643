/*
 * Shows the daily home screen as a stack of cards ordered and filtered by a stored card config:
 * week history, weight, workout and calories charts, steps and water. onViewCreated looks up the
 * card views into lateinit fields, wires the click handlers and the weight picker, then calls
 * arrangeCards to fill the container. onResume and the "daily_home_refresh" event both run
 * refreshCards, which redraws the weight card and resets the charts. The weight picker reports
 * back through WeightUpdateListener, which calls refreshWeightCard and openWaterTracker on this
 * fragment. Open methods such as setupViews, arrangeCards and openWaterTracker let subclasses
 * change behaviour.
 */
package app.daily.home

import analytics.Analytics
import android.app.Activity
import android.app.dly.data.DailySp
import android.app.dly.detail.weight.WeightRecordActivity
import android.app.dly.model.DailyCardConfig
import android.app.dly.view.WeekCalendarView
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytevex.widget.workoutchart.DailyCaloriesChartLayout
import com.cytevex.widget.workoutchart.DailyWorkoutChartLayout
import androidx.appcompat.widget.roundprogress.RoundProgressBar
import androidx.cardview.widget.CardView
import base.BaseFragment
import calvavan.legsworkout.buttandleg.R
import card.CardThumbnail
import charts.ChartAnimator
import compat.ContextDrawables
import app.dailycard2.DailyCardFragment
import health.DailyHealth
import app.video.ActivityNavigator
import picker.WeightPickerDialog
import routing.RouterHolder
import tracker.WaterTrackerHolder
import ui.click
import units.convertWeight
import units.normalizeWeight
import units.unitText
import utils.dpToPx
import utils.formatDecimal
import utils.roundDecimal
import java.util.Locale
import kotlin.math.max

/**
 * Implements the week calendar callback interface, but the callbacks below are empty or return
 * null or an empty-string thumbnail, so the calendar gets no per-day data from this class.
 */
open class DailyHomeFragment : BaseFragment(),
    WeekCalendarView.a_2 {
    /**
     * Subscribes to one event name, and onEventReceived matches the same string to run
     * refreshCards, so both must change together.
     */
    override fun getEventNames(): Array<String> = arrayOf("daily_home_refresh")

    override fun onFirstShow() {
    }

    final override fun getLayoutId(): Int = R.layout.fragment_daily

    override fun onViewCreated() {
        // setupViews runs before the card fields are assigned, so an override must not read them;
        // arrangeCards at the end needs all six lateinit fields set or it throws.
        setupViews()
        mStepTrackCard = rootView.findViewById(R.id.stepCard)
        mWaterCard = rootView.findViewById(R.id.waterCard)
        mLoseWeightCard = rootView.findViewById(R.id.weightCard)
        mDailyWorkoutChartCard = rootView.findViewById(R.id.dailyWorkoutChartCard)
        mDailyCaloriesChartCard = rootView.findViewById(R.id.dailyCaloriesChartCard)
        mWeekHistoryCard = rootView.findViewById(R.id.weekHistoryCard)
        // The empty-weight tip gets a 12dp icon, smaller than the 18dp one applyTitleIcon gives
        // titles, so it is sized here by hand; a missing drawable leaves the text without an icon.
        val tvEmptyWeightTip: TextView = requireView().findViewById(R.id.tvEmptyWeightTip)
        tvEmptyWeightTip.run {
            val size = mActivity.dpToPx(12f)
            val drawable = ContextDrawables.getDrawable(mActivity, R.drawable.icon_daily_weight_b)
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size)
                setCompoundDrawables(drawable, null, null, null)
            }
        }
        val tvEmptyWeightTitle: TextView = requireView().findViewById(R.id.tvEmptyWeightTitle)
        tvEmptyWeightTitle.applyTitleIcon(R.drawable.icon_daily_weight_a)
        val tvWeightTitle: TextView = requireView().findViewById(R.id.tvWeightTitle)
        tvWeightTitle.applyTitleIcon(R.drawable.icon_daily_weight_a)
        val tvWorkoutTitle: TextView = requireView().findViewById(R.id.tvWorkoutTitle)
        tvWorkoutTitle.applyTitleIcon(R.drawable.icon_daily_workout_a)
        val tvCaloriesTitle: TextView = requireView().findViewById(R.id.tvCaloriesTitle)
        tvCaloriesTitle.applyTitleIcon(R.drawable.icon_daily_calories_a)
        requireView().findViewById<TextView>(R.id.btnSetGoal).click {
            var weight = DailyHealth.dailyHealthDataAdapter.getCurrentWeight().toDouble()
            // A current weight of exactly 0.0 is taken as no record, so the picker opens at 65.0
            // passed through normalizeWeight instead of at zero.
            val isDef = weight == 0.0
            if (isDef) {
                weight = 65.0.normalizeWeight()
            }
            val unit = DailyHealth.dailyHealthDataAdapter.getWeightUnit()
            WeightPickerDialog(mActivity, weight, unit).run {
                // On confirm the listener saves the weight, refreshes this fragment's weight card
                // and may open the water tracker.
                updateListener = WeightUpdateListener(this@DailyHomeFragment)
                show()
            }
            Analytics.logEvent(mActivity, "daily_weight_click", "")
        }

        requireView().findViewById<TextView>(R.id.btnRecord)
            .setOnClickListener {
                openWeightRecordPage()
            }

        // Tapping either chart card opens the detail screen from the intent the daily router
        // builds.
        requireView().findViewById<CardView>(R.id.dailyWorkoutChartCard)
            .click {
                startActivity(RouterHolder.dailyRouter.getWorkoutDataDetailIntent(mActivity))
            }
        requireView().findViewById<CardView>(R.id.dailyCaloriesChartCard)
            .click {
                startActivity(RouterHolder.dailyRouter.getCaloriesDetailIntent(mActivity))
            }
        requireView().findViewById<WeekCalendarView>(R.id.weekCalendarView).apply {
            // Registers this fragment for the calendar callbacks, which are implemented as no-ops
            // above.
            setWeekCardOperateListener(this@DailyHomeFragment)
        }
        arrangeCards()
    }

    final override fun setupToolbar() {
        super.setupToolbar()
        val title = getString(R.string.daily).uppercase(Locale.getDefault())
        toolbar?.setTitle(title)
        toolbar?.inflateMenu(R.menu.menu_daily_fragment)
        // Menu clicks come back to onMenuItemClick, which acts only on the daily settings action.
        toolbar?.setOnMenuItemClickListener(this)
    }

    override fun q(type: Int, time: Long) {
    }

    override fun r() {
    }

    override fun u(cardType: Int, time: Long): String? {
        return null
    }

    override fun s(time: Long): CardThumbnail {
        return CardThumbnail("")
    }

    final override fun z() {
    }

    /**
     * Filled in onViewCreated and reused by arrangeCards, which adds these same view instances to
     * the container each time it runs.
     */
    lateinit var mStepTrackCard: View
    lateinit var mWaterCard: View
    lateinit var mLoseWeightCard: CardView
    lateinit var mDailyWorkoutChartCard: CardView
    lateinit var mDailyCaloriesChartCard: CardView
    lateinit var mWeekHistoryCard: CardView

    /**
     * Hook for subclasses, called at the start of onViewCreated before the card lookups.
     */
    open fun setupViews() {

    }

    /**
     * arrangeCards adds the water card through this getter rather than the field, so a subclass
     * can supply another view.
     */
    fun getWaterCard(): View = mWaterCard

    /**
     * Places an 18dp icon at the start of the title; setBounds is required because
     * setCompoundDrawables draws using the drawable's own bounds.
     */
    fun TextView.applyTitleIcon(drawableId: Int){
        val size = mActivity.dpToPx(18f)
        val drawable = ContextDrawables.getDrawable(mActivity, drawableId)
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size)
            setCompoundDrawables(drawable, null, null, null)
        }
    }

    open fun openWaterTracker() {
        WaterTrackerHolder.openWaterTracker(mActivity)
    }

    open fun openWeightRecordPage(){
        ActivityNavigator.start(mActivity, WeightRecordActivity::class.java)
    }

    open fun openDailySettings(){
        // Started for a result; onActivityResult re-runs arrangeCards when this request code
        // returns RESULT_OK.
        startActivityForResult(RouterHolder.dailyRouter.getDailySettingIntent(mActivity),
            DAILY_CARD_SETTING_REQUEST_CODE
        )
    }

    open fun refreshCards(){
        // All refreshes share one try, so an exception in the weight card skips the chart and
        // calendar updates for that call and is only printed.
        try {
            refreshWeightCard()
            // Both charts are fed zeros: the workout chart a single 0f, the calories chart seven
            // 0f entries plus 0f.
            view?.findViewById<DailyWorkoutChartLayout?>(R.id.dailyWorkoutChartLayout)?.updateData(0f)
            view?.findViewById<DailyCaloriesChartLayout?>(R.id.dailyCaloriesChartLayout)?.apply {
                val chartEntries = Array(7){
                    0f
                }
                updateData(chartEntries.asList(),0f)
            }
            view?.findViewById<WeekCalendarView?>(R.id.weekCalendarView)?.b()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    open fun arrangeCards() {
        // A missing config or list leaves the container as it was; otherwise the list obtained
        // here is changed in place.
        val dailyCardConfig = DailySp.B() ?: return
        val configList = dailyCardConfig.configList ?: return
        // Without a step card in the config, the step and water cards are put first
        if (!configList.contains(DAILY_CARD_TYPE_STEPS)){
            // Both are inserted at index 0, water first and then steps, so steps end up ahead of
            // water.
            configList.add(DEFAULT_INDEX, DAILY_CARD_TYPE_WATER)
            configList.add(DEFAULT_INDEX, DAILY_CARD_TYPE_STEPS)
        }
        // Only types mapped to true in cardStatusMap are shown; a null map hides every card except
        // the week history.
        val cardStateMap = DailySp.B()?.cardStatusMap
        val cardsContainer = requireView().findViewById<LinearLayout>(R.id.cardsContainer)
        // Clearing first avoids adding a view that still has a parent, so the method can run again
        // after settings change.
        cardsContainer.removeAllViews()
        // The week history card is always first, whatever the config says.
        cardsContainer.addView(mWeekHistoryCard)
        configList.forEach { type ->
            val intType = type.toInt()
            if (cardStateMap?.get(intType) != true) return@forEach
            when(intType){
                DAILY_CARD_TYPE_WEIGHT-> {
                    cardsContainer.addView(mLoseWeightCard)
                }
                DAILY_CARD_TYPE_WORKOUT->{
                    cardsContainer.addView(mDailyWorkoutChartCard)
                }
                DAILY_CARD_TYPE_CALORIES->{
                    cardsContainer.addView(mDailyCaloriesChartCard)
                }
                DAILY_CARD_TYPE_STEPS->{
                    cardsContainer.addView(mStepTrackCard)
                }
                DAILY_CARD_TYPE_WATER->{
                    cardsContainer.addView(getWaterCard())
                }
            }
        }
    }

    open fun refreshWeightCard() {
        // getString and the view lookups below need the fragment to be attached.
        if (!isAdded) return
        try {
            val hasRecord =  DailySp.hasWeightRecord
            val weightEmptyLayout = view?.findViewById<RelativeLayout?>(R.id.weightEmptyLayout)
            val weightLayout = view?.findViewById<RelativeLayout?>(R.id.weightLayout)
            // Without a weight record only the empty layout shows, and the click listener and
            // numbers are left as they were.
            if (!hasRecord){
                weightEmptyLayout?.visibility = View.VISIBLE
                weightLayout?.visibility = View.GONE
            }else{
                weightEmptyLayout?.visibility = View.GONE
                weightLayout?.visibility = View.VISIBLE
                view?.findViewById<CardView?>(R.id.weightCard)?.setOnClickListener {
                    openWeightRecordPage()
                }

                val weightUnit = DailyHealth.profile.getWeightUnit()
                view?.findViewById<TextView?>(R.id.tvCurWeightUnit)?.apply {
                    text = weightUnit.unitText()
                }
                // Weights are read in kilograms and converted to the chosen unit only for display.
                val curWeightKg = DailyHealth.profile.getCurrentWeight()
                val finalWeightKg = DailyHealth.profile.getGoalWeight()
                val startWeightKg = DailyHealth.profile.getStartWeight()
                // Remaining weight is measured toward the goal and clamped at zero: start 80, goal
                // 70, current 75 gives 5, and current 68 gives 0. For a gain goal, start 60, goal
                // 70, current 64 gives 6.
                val leftWeightKg = if (startWeightKg >= finalWeightKg){
                    max(curWeightKg - finalWeightKg,0f)
                }else{
                    max(finalWeightKg - curWeightKg,0f)
                }
                view?.findViewById<TextView?>(R.id.tvCurWeight)?.apply {
                    val curWeight = weightUnit.convertWeight(curWeightKg)
                    text = formatDecimal(1, curWeight)
                }
                view?.findViewById<TextView?>(R.id.tvWeightLeft)?.apply {
                    val leftWeight = roundDecimal(1, weightUnit.convertWeight(leftWeightKg))
                    text = getString(R.string.xx_dist_left, max(leftWeight, 0.0).toString(),
                        weightUnit.unitText()
                    )
                }
                // Progress is the share of the start-to-goal distance covered: start 80, goal 70,
                // current 75 gives 5/10 = 0.5 and a bar at 50; start 60, goal 70, current 64 gives
                // 0.4 and 40. Equal start and goal count as complete, which also avoids dividing
                // by zero.
                val process = if(startWeightKg > finalWeightKg){
                    kotlin.math.max(startWeightKg - curWeightKg,0f)/(startWeightKg - finalWeightKg)
                }else if (startWeightKg < finalWeightKg){
                    max(curWeightKg - startWeightKg,0f)/(finalWeightKg - startWeightKg)
                }else{
                    1f
                }
                view?.findViewById<RoundProgressBar?>(R.id.pbWeight)?.apply {
                    max = 100
                    // Rounded to a whole percent and kept from going below zero.
                    progress = kotlin.math.max(roundDecimal(0, process * 100).toInt(), 0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with RESULT_OK reorders the cards, so a cancelled settings screen
        // keeps the current order.
        if (requestCode == DAILY_CARD_SETTING_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            arrangeCards()
        }
    }

    final override fun onResume() {
        super.onResume()
        // The cards are reloaded from stored data every time the fragment resumes.
        refreshCards()
    }

    override fun isBackEnabled(): Boolean {
        // Back is disabled only when this instance is a DailyCardFragment.
        return this !is DailyCardFragment
    }

    override fun onEventReceived(eventName: String, vararg args: Any?) {
        when (eventName) {
            "daily_home_refresh" -> {
                refreshCards()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        DailyCardConfig.dailyCardConfigAdapter
        // Each start replays the animation on both chart layouts if they are present in the view.
        view?.findViewById<DailyWorkoutChartLayout?>(R.id.dailyWorkoutChartLayout)?.apply {
            ChartAnimator.start(this)
        }
        view?.findViewById<DailyCaloriesChartLayout?>(R.id.dailyCaloriesChartLayout)?.apply {
            ChartAnimator.start(this)
        }
    }

    final override fun onMenuItemClick(item: MenuItem?): Boolean {
        when(item?.itemId){
            R.id.action_set_daily->{
                openDailySettings()
            }
        }
        // Returns true for every item, so any menu click counts as handled, even one that is not
        // the settings action.
        return true
    }

    companion object{
        private const val DEFAULT_INDEX: Int = 0
        private const val DAILY_CARD_SETTING_REQUEST_CODE: Int = 3
        /**
         * Card type ids, used as values in the config list and as keys in cardStatusMap.
         */
        private const val DAILY_CARD_TYPE_WEIGHT: Int = 1
        private const val DAILY_CARD_TYPE_WORKOUT: Int = 2
        private const val DAILY_CARD_TYPE_CALORIES: Int = 3
        private const val DAILY_CARD_TYPE_STEPS: Int = 4
        private const val DAILY_CARD_TYPE_WATER: Int = 5
    }
}

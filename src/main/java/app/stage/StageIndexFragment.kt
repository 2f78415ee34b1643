/*
 * Shows one workout level as a 30-row day list with a header of banner, colour line, fire icon,
 * title, description, time and a completion ring. Subclasses pick the level by overriding levelId
 * and levelIndex, and every lookup of progress, days and resources is keyed by that id. The setup
 * path runs setupViews, then initView to bind views, then init to fill the header and schedule a
 * scroll to the current day. The current day is found from saved day progress in the same way in
 * init, onEvent and onItemClick. Taps past that day are blocked, rest days are marked done, and
 * other days open the instruction screen; onResume refreshes the list, the restart footer and the
 * ring.
 */
package app.stage

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.roundprogress.RoundProgressBar
import androidx.lifecycle.data.vo.DayVo
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import androidx.recyclerview.widget.RecyclerView
import androidx.room.data.model.DayProgress
import base.BaseFragment
import app.billing.RoundUtil
import billing.UserTypeUtils
import ui.bodyrecord.PickerActionListener
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.adapter.SnappingLinearLayoutManager
import calvavan.legsworkout.buttandleg.ui.adapter.StageRecyclerAdapter
import workoutstore.WorkoutCache
import color.ColorResolver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.common.api.o_2
import config.ImagePathConfig
import app.daily.home.AnalyticsHelper
import library.workout.helper.WorkoutDataLoader as WorkoutLoader
import toast.TopToast
import app.workout.util.ExerciseUtils
import app.workout.util.TrainingPlanUtils
import app.workout.util.WorkoutDayUtils

open class StageIndexFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * With the default id 0, init falls back to the first fire icon and an empty title.
     */
    private val defaultLevelId: Long by lazy { 0L }
    open val levelId: Long get() = defaultLevelId
    /**
     * Added to 1 in the logged event labels, so index 0 is logged as level 1.
     */
    open val levelIndex = 0

    /**
     * Created in init; the view fields below are assigned in initView, and reading any of them
     * before setupViews throws UninitializedPropertyAccessException.
     */
    lateinit var layoutManager: SnappingLinearLayoutManager
    lateinit var recyclerView: RecyclerView
    lateinit var stageBanner: ImageView
    lateinit var bannerMaskView: View
    lateinit var indicatorLineView: View
    lateinit var fireIcon: ImageView
    lateinit var titleView: TextView
    lateinit var levelView: TextView
    lateinit var timeView: TextView
    lateinit var levelProgressBar: RoundProgressBar
    lateinit var progressView: TextView

    /**
     * Holds the day indices 0 to 29 that the adapter uses as items, so getItem(position) returns a
     * day index and not a row label.
     */
    private val indexList: ArrayList<Int> by lazy {
        val list = ArrayList<Int>()
        levelId
        for (i in 0 until 30) {
            list.add(i)
        }
        list
    }

    /**
     * Lazy, so the first read must happen while the fragment has an activity.
     */
    private val dayList: ArrayList<DayVo> by lazy {
        ImagePathConfig.getInstance()
        WorkoutCache.getDays(activity, levelId, false)
    }

    /**
     * Gives 1-based labels: the third day reads "3", or the rest_day text if its action list is
     * empty. A null DayVo compares as not equal to 0, so it keeps its number.
     */
    private val dayNames: ArrayList<String> by lazy {
        val list = ArrayList<String>()
        for (day in 1..dayList.size) {
            val dayVo: DayVo? = dayList[day - 1]
            // a day without actions is shown with a label instead of its number
            if (dayVo?.dayList?.size == 0) {
                list.add(requireActivity().getString(R.string.rest_day))
            } else {
                list.add(day.toString())
            }
        }
        list
    }

    /**
     * Built once from indexList and levelId. The JvmName keeps the generated getter from clashing
     * with the explicit getStageAdapter() below.
     */
    @get:JvmName("stageAdapterLazy") private val stageAdapter: StageRecyclerAdapter by lazy {
        StageRecyclerAdapter(indexList, levelId)
    }

    /**
     * Always loads day 0 of level 100001, whatever this fragment's levelId is.
     */
    private val beginnerFirstDay by lazy {
        WorkoutLoader.loadDay(ImagePathConfig.getInstance(), 100001L, 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_stage_index
    }


    override fun listEvents(): Array<String> {
        return arrayOf("reset_home_day_index")
    }


    /**
     * args[0] must be a Long level id, or the cast throws. Events for other levels are ignored,
     * and a fully completed level keeps its current scroll.
     */
    override fun onEvent(event: String, vararg args: Any?) {
        if (event == "reset_home_day_index") {
            val workoutSuccessLevelId = args[0] as Long
            if (workoutSuccessLevelId == levelId) {
                if (WorkoutProgressSp.getCompletionRate(levelId) == 100.0) {
                    return
                }
                var location =
                    DEFAULT_POSITION
                // Leaves location at the highest day that has progress or was saved with actions.
                // If days 0 to 4 were touched, location is 4.
                for (dayIndex in 0 until 30) {
                    val dayProgress: DayProgress =
                        WorkoutProgressSp.getDayProgress(dayIndex, levelId)
                    if (dayProgress.progress > 0 || (dayProgress.totalActionCount > 0 && dayProgress.saveTime > 0L)) {
                        location = dayIndex
                    }
                }
                // 完成度
                val percent =
                    WorkoutProgressSp.getDayProgressPercent(location, levelId)
                // A finished current day moves the target on by one, so 4 becomes 5.
                if (percent == 100) {
                    location++
                }
                // Keeps the target inside the 30 rows: a finished day 29 would give 30.
                if (location >= 30) {
                    location = 29
                }
                // 延迟
                Handler(Looper.getMainLooper()).postDelayed(ScrollToDayRunnable(location, 0, this), 500)
            }
        }
    }

    override fun setupViews() {
        // initView must come first because init reads the views it binds. Listeners go on the
        // adapter that init has already attached.
        initView()
        init()
        getStageAdapter().setOnItemClickListener(this)
        getStageAdapter().setOnItemChildClickListener(this)

    }

    override fun initView() {
        val view = requireView()
        // Each lookup uses !!, so a view id missing from fragment_stage_index throws here.
        recyclerView = view.findViewById(R.id.recyclerView)!!
        stageBanner = view.findViewById(R.id.ivStageBanner)!!
        bannerMaskView = view.findViewById(R.id.bannerMaskView)!!
        indicatorLineView = view.findViewById(R.id.indicatorLineView)!!
        fireIcon = view.findViewById(R.id.ivFire)!!
        titleView = view.findViewById(R.id.tvWorkoutTitle)!!
        levelView = view.findViewById(R.id.tvLevel)!!
        timeView = view.findViewById(R.id.tvWorkoutTime)!!
        levelProgressBar = view.findViewById(R.id.levelProgressBar)!!
        progressView = view.findViewById(R.id.tvWorkoutProgress)!!

    }

    private fun init() {
        // requires the host activity to be attached
        requireActivity()
        layoutManager = SnappingLinearLayoutManager()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = stageAdapter

        // The banner image and the line colour both come from TrainingPlanUtils, keyed by levelId.
        stageBanner.setImageResource(TrainingPlanUtils.getStageBannerRes(levelId))
        AnalyticsHelper.setViewVisible(bannerMaskView, true)

        indicatorLineView.setBackgroundColor(
            ColorResolver.getColor(requireActivity(), TrainingPlanUtils.getStageColorRes(levelId))
        )
        // Any level id outside the three known ones gets the first fire icon.
        val fireRes = when (levelId) {
            100001L -> R.drawable.icon_level_fire1
            100002L -> R.drawable.icon_level_fire2
            100003L -> R.drawable.icon_level_fire3
            else -> R.drawable.icon_level_fire1
        }
        fireIcon.setImageResource(fireRes)

        val context: Context = requireActivity()
        val title = when (levelId) {
            100001L -> context.getString(R.string.beginner)
            100002L -> context.getString(R.string.intermediate)
            100003L -> context.getString(R.string.advanced)
            else -> ""
        }
        titleView.text = title

        levelView.text = TrainingPlanUtils.getStageDescription(requireActivity(), levelId, "")

        // Fills chose_plan_time with the stage number and symbol for this level.
        timeView.text = getString(
            R.string.chose_plan_time,
            TrainingPlanUtils.getStageNumber(levelId),
            TrainingPlanUtils.getStageSymbol(levelId)
        )

        // A hook that runs after the header is filled and before the scroll target is computed;
        // the three stage subclasses leave it empty.
        onLevelSetup()

        // Unlike onEvent, this runs even at 100% completion. A fully done level ends with day 29
        // finished, giving 30, which is clamped back to 29.
        var location =
            DEFAULT_POSITION
        for (dayIndex in 0 until 30) {
            val dayProgress: DayProgress =
                WorkoutProgressSp.getDayProgress(dayIndex, levelId)
            if (dayProgress.progress > 0 || (dayProgress.totalActionCount > 0 && dayProgress.saveTime > 0L)) {
                location = dayIndex
            }
        }
        // 完成度
        val percent =
            WorkoutProgressSp.getDayProgressPercent(location, levelId)
        if (percent == 100) {
            location++
        }
        if (location >= 30) {
            location = 29
        }
        // 延迟
        Handler(Looper.getMainLooper()).postDelayed(ScrollToDayRunnable(location, 0, this), 500)
    }

    override fun initData() {
        super.initData()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Stops early when detached, because requireActivity below would throw.
        if (!isAdded) {
            return
        }
        val index = getStageAdapter().getItem(position)!!

        // Recomputes the furthest unlocked day, so a lock reflects progress saved since the list
        // was built.
        var location =
            DEFAULT_POSITION
        for (dayIndex in 0 until 30) {
            val dayProgress: DayProgress =
                WorkoutProgressSp.getDayProgress(dayIndex, levelId)
            if (dayProgress.progress > 0 || (dayProgress.totalActionCount > 0 && dayProgress.saveTime > 0L)) {
                location = dayIndex
            }
        }
        if (WorkoutProgressSp.getDayProgressPercent(location, levelId) == 100) {
            location++
        }
        if (location >= 30) {
            location = 29
        }

        // A day past the unlocked one is refused unless o_2.m(activity) returns true. With
        // location 5, tapping index 7 is blocked and index 5 opens. The toast only appears when
        // the parent is a StageFragment; otherwise the tap does nothing.
        if (index > location && !o_2.m(activity)) {
            val parent = parentFragment
            if (parent is StageFragment) {
                val str: String = requireActivity().getString(R.string.td_toast_complete_pre_days)
                AnalyticsHelper.onLockedTip(parent.requireActivity())
                TopToast.show(
                    parent.requireActivity(),
                    parent.container,
                    str,
                    R.drawable.icon_toast_notice,
                    LockedTipCallback(parent)
                )
            }
            return
        } else if (
            WorkoutDayUtils.isRestDay(
                requireActivity(),
                levelId, getStageAdapter().getItem(position)!!
            )
        ) {
            WorkoutProgressSp.saveDayProgress(getStageAdapter().getItem(position)!!, 1, 1, levelId)
            getStageAdapter().notifyDataSetChanged()
            return
        }
        // Opens the day with source "stage", then logs a 1-based pair: level index 0 and day index
        // 2 give "1->3".
        WorkoutDayUtils
            .startInstructionActivity(requireActivity(),
                levelId, index, "stage"
            )
        ExerciseUtils.logEvent(
            this@StageIndexFragment,
            "home_click_daylist",
            "" + (levelIndex + 1) + "->" + (index + 1)
        )

    }

    /**
     * Does not check the unlocked day or isAdded: a rest day is marked done here, and any other
     * day opens at once.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (WorkoutDayUtils.isRestDay(
                requireActivity(), levelId, getStageAdapter().getItem(
                    position
                )!!
            )) {
            WorkoutProgressSp.saveDayProgress(getStageAdapter().getItem(position)!!, 1, 1, levelId)
            getStageAdapter().notifyDataSetChanged()
            return
        }
        val dayIndex = getStageAdapter().getItem(position)!!
        WorkoutDayUtils.
        startInstructionActivity(requireActivity(),
            levelId, dayIndex, "stage")
        ExerciseUtils.logEvent(
            this@StageIndexFragment,
            "home_click_daylist",
            "" + (levelIndex + 1) + "->" + (dayIndex + 1)
        )
    }

    /**
     * Called once from init; subclasses can override it for level-specific setup.
     */
    open fun onLevelSetup() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row so that progress saved on other screens shows on return.
        getStageAdapter().notifyDataSetChanged()
        if (WorkoutProgressSp.getCompletionRate(levelId)
            == 100.0
        ) {
            // The footer count check stops a second restart footer from being added on later
            // resumes. The footer only appears at exactly 100.0 completion and is removed
            // otherwise.
            if (getStageAdapter().getFooterLayoutCount() == 0) {
                val mInflater = LayoutInflater.from(requireActivity())
                val rootView = recyclerView.parent
                // Inflates against the list's parent for layout params but does not attach,
                // because the adapter adds the footer itself.
                val footerView =
                    mInflater.inflate(R.layout.stage_days_footer, rootView as ViewGroup, false)
                val tvRestart = footerView.findViewById<View>(R.id.tvRestart)!!
                // The restart tap is handled by PickerActionListener, given this fragment and 1.
                tvRestart.setOnClickListener(PickerActionListener(this,1))
                getStageAdapter().addFooterView(footerView)
            }
        } else {
            getStageAdapter().removeAllFooterView()
        }
        //更新进度状态
        val completionRate = WorkoutProgressSp.getCompletionRate(levelId)

        // 进度显示规则：
        // 1. 完成度为100%时显示100%
        // 2. 完成度在99-100%时显示99%
        // 3. 其他情况下四舍五入取整显示
        val currentLevelPercent = when {
            completionRate == 100.0 -> 100
            // Pins values such as 99.6 at 99 so that 100 is shown only at full completion.
            completionRate >= 99.0 && completionRate < 100.0 -> 99
            else -> RoundUtil.round(0, completionRate).toInt()
        }

        // The ring and the text show the same value, so they always agree.
        levelProgressBar.progress = currentLevelPercent
        progressView.text =
            getString(R.string.X_completed, "$currentLevelPercent%")
    }


    /**
     * Skips logging while detached. The home_show label pairs the 1-based level with the user
     * type, for example "2->" followed by that type for levelIndex 1.
     */
    override fun onVisible() {
        super.onVisible()
        if (!isAdded) {
            return
        }

        ExerciseUtils.logEvent(
            this,
            "home_show",
            "" + (levelIndex + 1) + "->" + UserTypeUtils.getUserType(activity)
        )
        AnalyticsHelper.onPageShown(requireActivity())
    }

    companion object {

        /**
         * Used as the current day when no day has saved progress, so the list starts at the first
         * row.
         */
        const val DEFAULT_POSITION = 0
    }


    /**
     * Gives other code access to the single lazily built adapter.
     */
    fun getStageAdapter(): StageRecyclerAdapter = stageAdapter

}

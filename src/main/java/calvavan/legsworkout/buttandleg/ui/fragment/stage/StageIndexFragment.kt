/*
 * Shows one workout stage as a header (banner, colours, title, time range, completion ring) above
 * a snapping list of 30 day entries, and handles taps on those days. initView binds the header and
 * list once and scrolls to the stage's current day. onResume then refreshes the list, the ring and
 * a restart footer from WorkoutProgressHelper each time the fragment comes back. A tap on a rest
 * day marks it done in place, and a tap on any other day opens the instruction screen. Whole-item
 * taps past the furthest reachable day are refused unless everything is unlocked.
 */
package calvavan.legsworkout.buttandleg.ui.fragment.stage

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.ui.base.WorkoutSupportFragment
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.common.event.ActionUtils
import app.base.common.workout.LevelHelper
import app.workout.util.WorkoutDayUtils
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.adapter.SnappingLinearLayoutManager
import calvavan.legsworkout.buttandleg.ui.adapter.StageRecyclerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cytevex.widget.CustomAlertDialog
import androidx.appcompat.widget.roundprogress.RoundProgressBar
import library.common.base.helper.PageTracker
import library.common.tools.AppUtils
import library.workout.helper.WorkoutDataLoader
import library.workout.helper.WorkoutHelper
import library.workout.helper.progress.WorkoutProgressHelper

/**
 * Child-view taps and whole-item taps share the rest-day and instruction handling, but only
 * whole-item taps go through the lock check.
 */
open class StageIndexFragment : WorkoutSupportFragment(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Subclasses override this; with the default 0 the when blocks in initView fall to their else
     * branches, giving the first fire icon and an empty title.
     */
    open val stageId: Long by lazy { 0L }
    private val dayList by lazy {
        WorkoutHelper.getInstance().getDayList(activity, stageId)
    }

    /**
     * Builds one label per loaded day: a 1-based number, or the rest-day string when that day's
     * inner list is empty. For example, an empty third entry gives "1", "2", rest, "4". A null
     * entry is not equal to 0, so it gets a number.
     */
    private val dayLabels: List<String> by lazy {
        val dayLabels: MutableList<String> = mutableListOf()
        for (i in 1..dayList.size) {
            val dayVo = dayList[i - 1]
            if (dayVo?.dayList?.size == 0) {
                dayLabels.add(mActivity.getString(R.string.rest_day))
            } else {
                dayLabels.add(i.toString())
            }
        }
        dayLabels
    }
    /**
     * Assigned only inside initView when the RecyclerView exists; every runnable posted by
     * scrollToDay reads it, so it must be set before one fires.
     */
    private lateinit var mLayoutManager: SnappingLinearLayoutManager
    /**
     * The adapter's items are the values 0..29, so getItem(position) returns the day index, which
     * equals the position.
     */
    private val mAdapter by lazy { StageRecyclerAdapter(dayIndices, stageId) }
    private val workoutVo by lazy {
        val helper = WorkoutHelper.getInstance()
        WorkoutDataLoader.getWorkoutVo(helper, 100001L, 0)
    }

    private val dayIndices: List<Int> by lazy {
        val dayIndices: MutableList<Int> = arrayListOf()
        for (dayIndex in 0 until 30) {
            dayIndices.add(dayIndex)
        }
        dayIndices
    }

    override fun getLayout(): Int = R.layout.fragment_stage_index

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        super.initView()
        // If the layout has no RecyclerView, all header binding and the first scroll are skipped
        // as well.
        val recyclerView: RecyclerView? = rootView.findViewById(R.id.recyclerView)
        recyclerView?.let {
            mLayoutManager = SnappingLinearLayoutManager(mActivity)
            it.layoutManager = mLayoutManager
            it.adapter = mAdapter
            mAdapter.setOnItemClickListener(this)
            mAdapter.setOnItemChildClickListener(this)
            requireView().findViewById<ImageView>(R.id.ivStageBanner)!!
                .setImageResource(LevelHelper.getBannerRes(stageId))
            AppUtils.setVisible(
                requireView().findViewById<View>(R.id.bannerMaskView)!!,
                true
            )
            requireView().findViewById<View>(R.id.indicatorLineView)!!
                .setBackgroundColor(
                    ContextCompat.getColor(
                        mActivity,
                        LevelHelper.getColorRes(stageId)
                    )
                )
            requireView().findViewById<ImageView>(R.id.ivFire)!!
                .setImageResource(
                    when (stageId) {
                        100001L -> R.drawable.icon_level_fire1
                        100002L -> R.drawable.icon_level_fire2
                        100003L -> R.drawable.icon_level_fire3
                        else -> R.drawable.icon_level_fire1
                    }
                )

            requireView().findViewById<TextView>(R.id.tvWorkoutTitle)!!.text =
                when (stageId) {
                    100001L -> mActivity.getString(R.string.beginner)
                    100002L -> mActivity.getString(R.string.intermediate)
                    100003L -> mActivity.getString(R.string.advanced)
                    else -> ""
                }

            requireView().findViewById<TextView>(R.id.tvLevel)!!.text =
                LevelHelper.getLevelText(mActivity, stageId, "")
            requireView().findViewById<TextView>(R.id.tvWorkoutTime)!!.text =
                getString(R.string.chose_plan_time, LevelHelper.getTimeFrom(stageId), LevelHelper.getTimeTo(stageId))
            // Hook for subclasses; it runs after the header is bound and before the first scroll
            // is scheduled.
            onLayoutReady()

            val lastDoneIndex = LevelHelper.getCurrentDayIndex(stageId)
            scrollToDay(lastDoneIndex)
        }
    }

    open fun onLayoutReady() {

    }

    /**
     * Posts to the main looper with a 500 ms delay, so the list has laid out its rows before
     * scrolling. A negative index is ignored, and offset 0 puts the chosen day at the top.
     */
    fun scrollToDay(index: Int) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(Runnable {
            if (index >= 0) {
                mLayoutManager.scrollToPositionWithOffset(index, 0)
            }
        }, 500)
    }

    /**
     * Subclasses can shift this; analytics labels add 1 to it for a 1-based day.
     */
    open fun getDayOffset(): Int {
        return DEFAULT_INDEX
    }

    override fun onEvent(event: String, vararg args: Any?) {
        when (event) {
            "reset_home_day_index" -> {
                val stageId = args[0] as Long
                if (stageId == this.stageId) {
                    // A fully completed stage keeps its current scroll position.
                    if (WorkoutProgressHelper.getTotalProgressForStage(this.stageId) == 100.0) {
                        return
                    }
                    var maxDoneIndex = 0
                    for (i in 0 until 30) {
                        val dayProgress = WorkoutProgressHelper.getDayProgress(this.stageId, i)
                        // && binds tighter than ||, so a day counts as started when progress > 0,
                        // or when it has actions and a saved time. The highest started index wins;
                        // if no day is started, the result is 0.
                        if (dayProgress.progress > 0 || (dayProgress.totalActionCount > 0) && dayProgress.saveTime > 0) {
                            maxDoneIndex = i
                        }
                    }
                    // If that furthest started day is fully done, move on to the next one. For
                    // example, days 0–4 started and day 4 at 100 gives 5.
                    if (WorkoutProgressHelper.getLevelStageProgress(this.stageId, maxDoneIndex) == 100) {
                        maxDoneIndex += 1
                    }
                    // Clamp to the last of the 30 days; for example, 30 becomes 29.
                    scrollToDay(if (maxDoneIndex >= 30) 29 else maxDoneIndex)
                }
            }
        }
    }

    /**
     * Subscribes this fragment to the only event that onEvent handles.
     */
    override fun listEvents(): Array<String>? {
        return arrayOf("reset_home_day_index")
    }

    override fun setToolbar() {
        super.setToolbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (WorkoutDayUtils.isRestDay(
                mActivity, stageId, mAdapter.getItem(position)!!
            )
        ) {
            // A rest day is recorded as done with values 1 and 1, and the list is redrawn. No
            // screen opens and no analytics event is logged.
            WorkoutProgressHelper.updateDayProgress(stageId, mAdapter.getItem(position)!!, 1, 1)
            mAdapter.notifyDataSetChanged()
            return
        }
        val dayIndex = mAdapter.getItem(position)!!
        WorkoutDayUtils.startInstructionActivity(
            mActivity, stageId, dayIndex, "stage"
        )
        // The label pairs the offset day and the tapped day; for example, offset 0 and day index 4
        // give "1->5".
        ActionUtils.logEvent(this, "home_click_daylist", "${getDayOffset() + 1}->${dayIndex + 1}")
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (!isAdded) {
            return
        }
        val dayIndex = mAdapter.getItem(position)!!
        // Recomputed on every tap from the stored progress, so it reflects days finished since the
        // last visit.
        val maxDoneIndex: Int = maxIndex
        // For example, with maxIndex 5, a tap on day 7 is refused. The message is shown only when
        // the parent is a TrainingFragment; otherwise nothing happens.
        if (dayIndex > maxDoneIndex && !AppUtils.isUnlockAll(
                activity
            )
        ) {
            (parentFragment as? TrainingFragment)?.onDayLocked(
                mActivity.getString(R.string.td_toast_complete_pre_days)
            )
        } else {
            if (WorkoutDayUtils.isRestDay(
                    mActivity, stageId, mAdapter.getItem(position)!!
                )
            ) {
                WorkoutProgressHelper.updateDayProgress(stageId, mAdapter.getItem(position)!!, 1, 1)
                mAdapter.notifyDataSetChanged()
                return
            }

            WorkoutDayUtils.startInstructionActivity(
                mActivity, stageId, dayIndex, "stage"
            )
            ActionUtils.logEvent(this, "home_click_daylist", "${getDayOffset() + 1}->${dayIndex + 1}")
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows so that progress saved while another screen was in front shows up.
        mAdapter.notifyDataSetChanged()
        val totalProgressForStage = WorkoutProgressHelper.getTotalProgressForStage(stageId)
        if (totalProgressForStage == 100.0) {
            // The footer count check stops a second restart footer from being added on each
            // resume.
            if (mAdapter.footerLayoutCount == 0) {
                val footerView = LayoutInflater.from(mActivity).inflate(
                    R.layout.stage_days_footer,
                    rootView.findViewById<RecyclerView>(R.id.recyclerView)!!.parent as ViewGroup,
                    false
                )
                footerView.findViewById<View>(R.id.tvRestart)!!
                    .setOnClickListener { showRestartConfirmDialog() }
                mAdapter.addFooterView(footerView)
            }
        } else {
            // Any stage below 100% loses the footer, including one that was reset elsewhere.
            mAdapter.removeAllFooterView()
        }

        // Values from 99 up to just under 100 are pinned to 99, so 100% appears only for an
        // exactly complete stage; for example, 99.6 shows 99. Other values are rounded to zero
        // decimals.
        val progress = when {
            totalProgressForStage == 100.0 -> {
                100
            }
            totalProgressForStage >= 99 && totalProgressForStage < 100 -> {
                99
            }
            else -> {
                AppUtils.round(totalProgressForStage, 0).toInt()
            }
        }

        requireView().findViewById<RoundProgressBar>(R.id.levelProgressBar)!!.progress =
            progress
        requireView().findViewById<TextView>(R.id.tvWorkoutProgress)!!.text =
            getString(R.string.X_completed, "$progress%")
    }

    /**
     * Repeats the scan from onEvent: it finds the furthest started day, steps past it when that
     * day is complete, and caps the result at 29.
     */
    private val maxIndex: Int
        get() {
            var maxDoneIndex = 0
            for (i in 0 until 30) {
                val dayProgress = WorkoutProgressHelper.getDayProgress(stageId, i)
                if (dayProgress.progress > 0 || (dayProgress.totalActionCount > 0) && dayProgress.saveTime > 0) {
                    maxDoneIndex = i
                }
            }
            if (WorkoutProgressHelper.getLevelStageProgress(stageId, maxDoneIndex) == 100) {
                maxDoneIndex += 1
            }
            return if (maxDoneIndex >= 30) 29 else maxDoneIndex
        }

    /**
     * Confirming resets the progress of all 30 days, removes the footer, zeroes the ring and text,
     * and scrolls to day 0. Cancel closes the dialog without changes, and any exception while
     * building the dialog is only printed.
     */
    private fun showRestartConfirmDialog() {
        try {
            val builder = CustomAlertDialog.Builder(mActivity)
            builder.setMessage(getString(R.string.restart_progress))
            builder.setPositiveButton(
                getString(R.string.action_ok)
            ) { _, _ ->
                for (index in dayIndices) {
                    WorkoutProgressHelper.resetDayProgress(stageId, index)
                }
                mAdapter.removeAllFooterView()
                mAdapter.notifyDataSetChanged()
                requireView().findViewById<RoundProgressBar>(R.id.levelProgressBar)!!.progress = 0
                requireView().findViewById<TextView>(R.id.tvWorkoutProgress)!!.text =
                    getString(R.string.X_completed, "0%")
                scrollToDay(0)
            }
            builder.setNegativeButton(getString(R.string.action_cancel), null)
            builder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Skips logging when the fragment is no longer attached to its activity.
        if (!isAdded) {
            return
        }
        // Logs the offset day (1-based) together with the tag PageTracker gives for the hosting
        // activity.
        ActionUtils.logEvent(
            this,
            "home_show",
            "${getDayOffset() + 1}->${PageTracker.getTag(activity)}"
        )
        AppUtils.onPageVisible(mActivity)
    }
}

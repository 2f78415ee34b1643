/*
 * Shows the instruction screen for one day of a workout plan and decides whether its bottom button
 * starts the exercise, downloads the day's action videos, or retries a failed download. initData
 * reads the plan id and day from the arguments and the stored completion percent, then initView
 * posts to the main thread to mark the view ready, render state 0 and wire the start button.
 * startOrDownload either starts a VideoDownloadTask keyed by progressKey or runs the start flow
 * through checkAndStart. Download progress comes back through the EventBus handler, which feeds
 * updateState with state 1, 0 or 2. The downloadState, continuePercent and pendingStart fields
 * carry state between these callbacks and onResume.
 */
package calvavan.legsworkout.buttandleg.ui.fragment.stage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.ui.base.WorkoutSupportFragment
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentTransaction
import app.workout.common.plan.ActionUtils
import calvavan.legsworkout.buttandleg.ui.fragment.stage.ProgressHelperFactory
import app.workout.common.start.StartInterceptor
import app.workout.common.track.EventExtras
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.adapter.MyInstructionAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cylalor.workouthelper.vo.WorkoutVo
import lib.base.app.router.exercise.ExerciseRouter
import lib.base.app.util.SnackbarUtils
import com.zaldadex.workout.base.view.bindView
import lib.base.video.download.VideoDownloadTask
import lib.base.video.event.VideoDownloadEvent
import lib.base.video.model.VideoDownloadParam
import lib.base.video.util.DownloadFileUtils
import lib.tools.analytics.AnalyticsLogger
import lib.tools.net.NetworkUtils
import library.workout.helper.WorkoutHelper
import library.workout.helper.getWorkoutVo
import lib.workout.helper.progress.ProgressStore
import log.core.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DayInstructionFragment : WorkoutSupportFragment(), BaseQuickAdapter.OnItemChildClickListener{

    /**
     * The view from the first onCreateView is kept and returned on later calls, so a recreated
     * view reuses the same inflated hierarchy.
     */
    private var cachedView: View? = null
    /**
     * Set true only when initView's posted block runs and false again in onDestroyView; onResume
     * does no refresh work until it is true.
     */
    private var isViewCreated = false
    /**
     * Stays -1 until initData reads "workout_day".
     */
    private var dayIndex = -1
    var workoutId = -1L
    /**
     * Key shared by the download request and downloadVideoEvent: workoutId * 100 plus the helper's
     * day, e.g. workout 100002 on day 5 gives 10000205; it is 0 when progressHelper is null.
     */
    private fun progressKey(): Long {
        var progressHelper = progressHelper ?: return 0L
        var _id = workoutId * 100 + progressHelper.day
        return _id
    }

    /**
     * Collects the actionId of every non-null entry in the workout's data list as strings,
     * skipping null entries; used for the local-file check and as the list of videos to download
     * or delete.
     */
    private fun actionIds(): ArrayList<String> {
        val ids = ArrayList<String>()
        requireWorkoutVo().getDataList().forEach { actionListVo ->
            actionListVo?.apply {
                ids.add(actionId.toString())
            }
        }
        return ids
    }

    /**
     * Resolved on first access and then cached, so it must not be read before initData has set
     * workoutId and dayIndex.
     */
    private val workoutVo by lazy {
        WorkoutHelper.getInstance().getWorkoutVo(workoutId, dayIndex)
    }
    /**
     * Built with the percent known at creation; later values reach it through updateProgress in
     * onResume.
     */
    private val instructionAdapter by lazy {
        MyInstructionAdapter(requireWorkoutVo(), continuePercent)
    }

    /**
     * Lazy like workoutVo, so it has the same ordering requirement on workoutId and dayIndex.
     */
    val progressHelper by lazy {
        ProgressHelperFactory.create(mActivity, workoutId, dayIndex, "instruction")
    }

    private val startBtnLy by bindView<View>(R.id.ctl_start_and_resetplan)
    private val backBtnLy by lazy { rootView.findViewById<View>(R.id.back_btn_ly) }
    private val backBtnTv by bindView<TextView>(R.id.tv_back_btn)
    private val startBtnTv by bindView<TextView>(R.id.tv_bottom_btn)
    private val resetPlanTv by bindView<TextView>(R.id.tv_reset_plan)
    private val planTitleTv by bindView<TextView>(R.id.tv_plan_name)
    private val dayTitleTv by bindView<TextView>(R.id.tv_plan_name2)
    private val continueLy by bindView<View>(R.id.ly_continue)
    private val continueTv by bindView<TextView>(R.id.tv_continue)
    private val restartTv by bindView<View>(R.id.tv_restart)

    private fun requireWorkoutVo() = workoutVo

    private fun requireAdapter() = instructionAdapter

    private fun resetPlanText() = resetPlanTv
    private fun startLayout() = startBtnLy

    private fun startBtnText() = startBtnTv

    override fun getLayout(): Int {
        return R.layout.fragment_day_instruction
    }

    /**
     * Inflates through the base class only once and returns the cached view afterwards.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState)
            Logger.defaultTree.debug("onCreateView")
        }

        return cachedView
    }

    /**
     * The !! calls throw if the fragment was created without arguments; missing keys fall back to
     * -1.
     */
    override fun initData() {
        workoutId = arguments!!.getLong("workout_id", -1)
        dayIndex = arguments!!.getInt("workout_day", -1)
        continuePercent = ProgressStore.getProgressPercent(workoutId, dayIndex)
    }


    override fun initView() {
        super.initView()
        Logger.defaultTree.debug("initView $dayIndex")

        // The block hops straight back to the main thread, which defers this setup until after
        // initView has returned.
        doAsync {
            uiThread {
                isViewCreated = true
                updateState(0, 0)
                startBtnLy.setOnClickListener { startOrDownload() }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        Logger.defaultTree.debug("onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun listEvents(): Array<String> {
        return arrayOf("close_dialog_exercise_info")
    }

    /**
     * Only "close_dialog_exercise_info" is handled, matching the single name returned by
     * listEvents.
     */
    override fun onEvent(event: String, vararg data: Any?) {
        when (event) {
            "close_dialog_exercise_info" -> {
                dismissExerciseInfo()
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        return super.onBackPressedSupport()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        Logger.print("onResume")
        // Finds the last day in 0..29 with any recorded progress, advances one day if that day is
        // 100% done, and clamps to 29. E.g. if day 3 is the latest and complete, dayIdx becomes 4;
        // with day 29 complete it becomes 30 and is clamped back to 29. The button is re-rendered
        // only when this day is not past dayIdx and no download is running or failed.
        if (isViewCreated) {
            continuePercent = ProgressStore.getProgressPercent(workoutId, dayIndex)
            var dayIdx = 0
            for (i in 0..29) {
                val progress = ProgressStore.getDayProgress(workoutId, i)
                if (progress.progress > 0 || (progress.totalActionCount > 0 && progress.saveTime > 0)) {
                    dayIdx = i
                }
            }
            if (ProgressStore.getProgressPercent(workoutId, dayIdx) == 100) {
                dayIdx += 1
            }
            if (dayIdx >= 30) {
                dayIdx = 29
            }
            if (dayIdx >= dayIndex) {
                if (downloadState == 0)
                    updateState(0, 0)
            }
            requireAdapter()?.let {
                it.updateProgress(continuePercent)
                it.notifyDataSetChanged()
            }


            // Set by checkAndStart when the interceptor reported a binding; the flag is cleared
            // first so the exercise starts once per deferred request.
            if (pendingStart) {
                pendingStart = false
                startExercise()
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    /**
     * The analytics label joins level and day for daily plans, e.g. workout 100002 on day 4 logs
     * "LEVEL_2_4"; other plans log only the level, and an unmatched id yields an empty level.
     */
    fun startExercise() {
        var levelStr = ""
        var typeStr = "LEVEL_3"
        if (ActionUtils.isDailyPlan(workoutId)) {
            typeStr = when (workoutId) {
                100001L -> {
                    "LEVEL_1"
                }
                100002L -> {
                    "LEVEL_2"
                }
                100003L -> {
                    "LEVEL_3"
                }
                else -> {
                    ""
                }

            }
            levelStr = "${typeStr}_${dayIndex}"
        } else {
            typeStr = when (workoutId) {
                100001L -> {
                    "LEVEL_1"
                }
                100002L -> {
                    "LEVEL_2"
                }
                100003L -> {
                    "LEVEL_3"
                }
                else -> {
                    ""
                }

            }
            levelStr = "${typeStr}"
        }

        AnalyticsLogger.logEvent(mActivity, "exercise_start", levelStr)
        val intent = ExerciseRouter.get().getExerciseIntent(mActivity, workoutId, dayIndex)


        startActivityForResult(intent, 21)
    }

    // state: 0 = ready, 1 = downloading, 2 = download failed
    private fun updateState(state: Int, progress: Int) {
        // Every variable part is hidden and the button icon cleared first, so each state starts
        // from the same blank layout and shows only what it needs.
        downloadState = state
        startLayout().visibility = View.GONE
        continueLy.visibility = View.GONE

        backBtnLy!!.visibility = View.GONE
        rootView.findViewById<FrameLayout>(R.id.ly_progress)!!.visibility = View.GONE
        startBtnText().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

        when (state) {
            0 -> {
                if (ActionUtils.isDailyPlan(workoutId)) {
                    // Daily plans show the start button at 0% or 100% and the continue panel with
                    // the percent for anything in between.
                    if ((continuePercent == 0 || continuePercent == 100)) {
                        startLayout().visibility = View.VISIBLE

                        if (continuePercent == 100) {
                            // The reset option appears only on the last day once it is complete;
                            // it clears all stored progress for the plan and scrolls the parent to
                            // day 0, and the cast throws if the parent is not a
                            // StageIndexFragment.
                            if (dayIndex == 29) {
                                resetPlanText().visibility = View.VISIBLE
                                resetPlanText().setOnClickListener {
                                    ProgressStore.reset(workoutId)
                                    (parentFragment as StageIndexFragment).scrollToDay(0)
                                }
                            } else {
                                resetPlanText().visibility = View.GONE
                            }
                            startBtnText().text = getString(R.string.rp_end_restart_1)
                        } else if (continuePercent == 0) {
                            startBtnText().text = getString(R.string.start)
                        }

                    } else {
                        continueLy.visibility = View.VISIBLE
                        rootView.findViewById<AppCompatTextView>(R.id.tv_continue_percent)!!.apply {
                            text = "$continuePercent% ${mActivity.getString(R.string.completed)}"
                        }
                    }
                } else {
                    startLayout().visibility = View.VISIBLE
                    startBtnText().text = getString(R.string.start)

                }

                // Missing video files replace whatever label was set above with the download text
                // and icon, even when the start layout stays hidden behind the continue panel.
                if (!DownloadFileUtils.hasAllLocalFile(mActivity, actionIds())) {
                    startBtnText().text = getString(R.string.download)
                    val drawable = androidx.core.content.ContextCompat.getDrawable(mActivity, R.drawable.icon_download_down)
                    startBtnText().setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                }
            }
            1 -> {
                // A progress above 100 leaves the screen with everything hidden by the reset
                // above.
                if (progress <= 100) {
                    rootView.findViewById<FrameLayout>(R.id.ly_progress)!!.visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.tv_progress)!!.text = getString(R.string.downloading_x_complete, "$progress%")
                    rootView.findViewById<ProgressBar>(R.id.progress_bar)!!.progress = progress
                    // swallow clicks on the progress layer while downloading
                    rootView.findViewById<FrameLayout>(R.id.ly_progress)!!.setOnClickListener { }
                }
            }
            2 -> {
                startLayout().visibility = View.VISIBLE
                startBtnText().text = getString(R.string.retry) // 重试
                val drawable = androidx.core.content.ContextCompat.getDrawable(mActivity, R.drawable.icon_download_retry)
                startBtnText().setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            }
        }
    }

    /**
     * Mirrors the last state passed to updateState: 0 ready, 1 downloading, 2 failed.
     */
    var downloadState = 0
    /**
     * Returns true only when all files were already present and the start flow ran; it returns
     * false when a download was started or the network was unavailable.
     */
    fun startOrDownload(): Boolean {
        startBtnText().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        // After a failure the partial files are deleted, so the following check sees them as
        // missing and downloads them again.
        if (downloadState == 2) {
            Logger.defaultTree.debug("download retry, do delete")
            DownloadFileUtils.deleteLocalFile(mActivity, actionIds())
        }

        val needDownload = if (DownloadFileUtils.hasAllLocalFile(mActivity, actionIds())) {
            false
        } else {
            // Without a network only a snackbar is shown and the state is left unchanged, but this
            // still counts as needing a download, so the click is tracked and false is returned.
            if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                SnackbarUtils.show(mActivity, rootView.findViewById<RelativeLayout>(R.id.ly_root) as ViewGroup, R.string.toast_network_error)
            } else {


                // Progress and completion reach this fragment through downloadVideoEvent, matched
                // on the same progressKey.
                val videoParam = VideoDownloadParam(progressKey(), actionIds(), object : VideoDownloadParam.Callback {
                    override fun onComplete(id: Long, success: Boolean) {
                    }
                })
                VideoDownloadTask.start(mActivity, videoParam)

                updateState(1, 0)
            }
            true
        }

        if (needDownload) {
            ActionUtils.trackEvent(this, "workout_click_download",
                    "${ActionUtils.getPlanName(workoutId)}->$dayIndex->${EventExtras.current()}")
            return false
        }
        checkAndStart(requireWorkoutVo())
        return true
    }


    /**
     * Completion percent of this day from ProgressStore, read in initData and again in each
     * onResume.
     */
    var continuePercent = 0
    var pendingStart = false
    /**
     * When the interceptor reports no binding the exercise starts at once; otherwise the start
     * waits for onResume through pendingStart.
     */
    private fun checkAndStart(workoutVo: WorkoutVo) {
        StartInterceptor.getInstance().intercept(mActivity) { hasBind ->
            if (!hasBind) {

                startExercise()

            } else {
                // 将在 onResume 中处理
                pendingStart = true
            }
        }

    }

    /**
     * Events for other keys are ignored, since several day fragments receive the same bus events.
     * A finished download counts as successful only if every file now exists: the screen then
     * returns to ready and starts automatically when the parent is visible, its day offset equals
     * the plan index and this is day 0; otherwise the failed state is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downloadVideoEvent(event: VideoDownloadEvent) {
        if (this.isAdded) {
            if( progressKey() == event.id){
                if (event.finished) { // 下载完成
                    if (DownloadFileUtils.hasAllLocalFile(mActivity, actionIds())) {

                        updateState(0, 0)
                        if ((parentFragment is StageIndexFragment && (parentFragment as StageIndexFragment).isSupportVisible && (parentFragment as StageIndexFragment).getDayOffset() == ActionUtils.getPlanIndex(workoutId)) && dayIndex == 0) {
                            startOrDownload()
                        }
                    } else {
                        updateState(2, 0)
                    }
                } else { // 下载中
                    updateState(1, event.progress)

                }
            }

        }
    }


    /**
     * The cast throws if the host is not MainActivity; commitAllowingStateLoss lets the removal
     * run even after the activity state has been saved.
     */
    private fun dismissExerciseInfo() {
        val mMainActivity = mActivity as MainActivity
        mMainActivity.supportFragmentManager.findFragmentByTag("DialogExerciseInfo")?.let {
            val ft: FragmentTransaction = mMainActivity.supportFragmentManager.beginTransaction()
            ft.remove(it)
            ft.commitAllowingStateLoss()
        }
    }
}

/*
 * Runs one plan day's instruction screen through the base activity's hooks. s reads the extras and
 * loads the day's WorkoutVo, and t builds the list and buttons from it, so s must run before t.
 * The saved progress from WorkoutProgressHelper decides which buttons show. Edits from the info
 * dialog or the replace screen go through saveAction, which stores a full copy of the day and
 * reloads it. The workout and replace screens report back through onActivityResult, which also
 * sets RESULT_OK for this screen's caller.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.ui.base.event.EventManager
import androidx.appcompat.property.a_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.common.workout.LevelHelper
import app.workout.util.TrainingPlanUtils
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.adapter.MyInstructionAdapter
import calvavan.legsworkout.buttandleg.ui.base.MyBaseInstructionActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MyDialogExerciseInfo
import actions.NextClickListener
import androidx.lifecycle.helper.utils.EditedWorkoutPlanSp
import com.cylalor.workouthelper.vo.ActionListVo
import replace.ReplaceState
import com.cylalor.workouthelper.vo.WorkoutVo
import lib.base.app.router.exercise.ExerciseRouter
import library.workout.helper.WorkoutHelper
import library.workout.helper.getWorkoutVo
import library.workout.helper.progress.WorkoutProgressHelper

/**
 * A plan day's instruction screen (extras "workout_id", "workout_day", "from"): the day's exercises, with the
 * plan's banner and the day in the header, and Start (or Resume / Restart when the day is part done) to run
 * the workout. The list is read again when the workout or the replace screen comes back. A tap on an exercise
 * shows its info, whose stepper changes its count; its replace icon opens the replace screen. Both changes are
 * kept as the user's version of the day ([EditedWorkoutPlanSp]), which the workout then runs.
 */
class MyWorkoutInstructionActivity : MyBaseInstructionActivity(), EventManager.Observer {

    val binding by a_2(Binder2())

    /**
     * Both default to -1 when their extra is missing. workoutDay is zero-based, since the header
     * shows workoutDay + 1.
     */
    var workoutId = -1L
    var workoutDay = -1
    var from = ""
    lateinit var workoutVo: WorkoutVo
    private lateinit var adapter: MyInstructionAdapter
    /**
     * Row of the exercise sent to the replace screen, kept until its result returns; -1 before any
     * replace starts.
     */
    private var replacePosition = -1

    override fun q(): Int = R.layout.activity_workout_instruction

    override fun s() {
        workoutId = intent.getLongExtra("workout_id", -1L)
        workoutDay = intent.getIntExtra("workout_day", -1)
        from = intent.getStringExtra("from") ?: ""
        workoutVo = WorkoutHelper.getInstance().getWorkoutVo(workoutId, workoutDay)
    }

    override fun t() {
        // The adapter receives the day and its saved progress; updateButtons passes it new
        // progress each time it runs.
        adapter = MyInstructionAdapter(workoutVo, progress())
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // A row tap opens the info dialog. A tap on a child view of the row starts the replace
        // flow for that position.
        adapter.setOnItemClickListener { _, _, position -> showExerciseInfo(position) }
        adapter.setOnItemChildClickListener { _, _, position -> startReplace(position) }
        // Listens for the info dialog's close event; paired with unregister in onDestroy.
        EventManager.getInstance().register(arrayOf("close_dialog_exercise_info"), this)

        headerCover.setImageResource(TrainingPlanUtils.getStageBannerRes(workoutId))
        headerTitle.text = getString(R.string.guide_day_x, workoutDay + 1)
        headerContent.text = LevelHelper.getLevelText(this, workoutId, "")

        binding.bottomBtnLy.findViewById<View>(R.id.tv_bottom_btn)!!.setOnClickListener { startWorkout() }
        findViewById<View>(R.id.tv_continue)!!.setOnClickListener { startWorkout() }
        // Restart clears the day's saved progress, turns the buttons back to the not-started
        // state, then starts the workout.
        findViewById<View>(R.id.tv_restart)!!.setOnClickListener {
            WorkoutProgressHelper.resetDayProgress(workoutId, workoutDay)
            updateButtons()
            startWorkout()
        }
        updateButtons()
    }

    private fun progress(): Int = WorkoutProgressHelper.getLevelStageProgress(workoutId, workoutDay)

    /** Start for a day not begun or done; Resume / Restart for a day part done. */
    private fun updateButtons() {
        val progress = progress()
        // Progress 0 (not begun) and 100 (done) both show Start, as does anything outside 0 to
        // 100. For example, 40 shows Resume and Restart instead.
        val partDone = progress in 1..99
        findViewById<View>(R.id.ly_continue)!!.visibility = if (partDone) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_bottom_btn)!!.visibility = if (partDone) View.GONE else View.VISIBLE
        adapter.updateProgress(progress)
    }

    private fun showExerciseInfo(position: Int) {
        val dialog = MyDialogExerciseInfo.newInstance(workoutVo, workoutDay, position, 0)
        dialog.saveListener = MyDialogExerciseInfo.OnExerciseSaveListener { index, actionId, newValue ->
            saveAction(index, actionId, newValue)
        }
        // The dialog is a fragment placed in this screen's container under a tag, so onEvent can
        // find and remove it. commitAllowingStateLoss lets this run even after state was saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.ly_fragment_container, dialog, "DialogExerciseInfo")
            .commitAllowingStateLoss()
    }

    private fun startReplace(position: Int) {
        replacePosition = position
        // The tapped exercise reaches the replace screen through shared state; only the day goes
        // in the extra.
        ReplaceState.currentAction = workoutVo.dataList[position]
        val intent = Intent(this, MyWorkoutReplaceActivity::class.java)
            .putExtra(MyWorkoutReplaceActivity.intentExtraKey, workoutDay)
        startActivityForResult(intent, REQUEST_REPLACE)
    }

    /** The day's exercise at [index] becomes [actionId] done [time] times (or seconds), in the user's version of the day. */
    private fun saveAction(index: Int, actionId: Int, time: Int) {
        // Builds a fresh ActionListVo for each exercise, so workoutVo's own objects stay
        // unchanged. The whole day is saved, not only the edited row.
        val actions = workoutVo.dataList.map { action ->
            ActionListVo().also {
                it.actionId = action.actionId
                it.srcActionId = action.srcActionId
                it.time = action.time
                it.unit = action.unit
                it.rest = action.rest
            }
        }
        // An index outside the day, such as -1 when no replace is pending, saves nothing.
        val action = actions.getOrNull(index) ?: return
        // A different id keeps the old one as srcActionId and clears unit. For example, replacing
        // action 12 by 30 gives actionId 30 and srcActionId 12. The same id keeps both, and only
        // the count changes.
        if (action.actionId != actionId) {
            action.srcActionId = action.actionId
            action.actionId = actionId
            action.unit = null
        }
        action.time = time
        EditedWorkoutPlanSp(workoutId, workoutDay).save(actions)
        reload()
    }

    /**
     * Loads the day again from WorkoutHelper, then refreshes the buttons and rows.
     */
    private fun reload() {
        workoutVo = WorkoutHelper.getInstance().getWorkoutVo(workoutId, workoutDay)
        // The adapter holds its own reference, so it must get the new object before
        // notifyDataSetChanged.
        adapter.workoutVo = workoutVo
        updateButtons()
        adapter.notifyDataSetChanged()
    }

    override fun onEvent(event: String, vararg args: Any?) {
        if (event == "close_dialog_exercise_info") {
            supportFragmentManager.findFragmentByTag("DialogExerciseInfo")?.let {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        EventManager.getInstance().unregister(this)
        super.onDestroy()
    }

    private fun startWorkout() {
        startActivityForResult(ExerciseRouter.get().getExerciseIntent(this, workoutId, workoutDay), REQUEST_WORKOUT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_REPLACE && resultCode == Activity.RESULT_OK && data != null) {
            // replacePosition picks the row; the result extras give its new action and its count.
            // RESULT_OK then tells this screen's caller that the day changed.
            saveAction(replacePosition, data.getIntExtra(NextClickListener.EXTRA_ACTION_ID, -1),
                data.getIntExtra(NextClickListener.EXTRA_ACTION_TIME, 0))
            setResult(Activity.RESULT_OK)
        } else if (requestCode == REQUEST_WORKOUT) {
            reload()
            setResult(Activity.RESULT_OK)
        }
    }

    companion object {
        /**
         * The two request codes keep the workout and replace results apart in onActivityResult.
         */
        const val REQUEST_WORKOUT = 21
        const val REQUEST_REPLACE = 20
    }
}

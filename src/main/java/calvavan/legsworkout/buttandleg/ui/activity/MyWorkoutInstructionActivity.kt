package calvavan.legsworkout.buttandleg.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.property.a_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.common.workout.LevelHelper
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.adapter.MyInstructionAdapter
import calvavan.legsworkout.buttandleg.ui.base.MyBaseInstructionActivity
import com.cylalor.workouthelper.vo.WorkoutVo
import lib.base.app.router.exercise.ExerciseRouter
import library.workout.helper.WorkoutHelper
import library.workout.helper.getWorkoutVo
import library.workout.helper.progress.WorkoutProgressHelper

/**
 * A plan day's instruction screen (extras "workout_id", "workout_day", "from"): the day's exercises, with the
 * plan's banner and the day in the header, and Start (or Resume / Restart when the day is part done) to run
 * the workout. The list is read again when the workout or the replace screen comes back.
 */
class MyWorkoutInstructionActivity : MyBaseInstructionActivity() {

    val binding by a_2(Binder2())

    var workoutId = -1L
    var workoutDay = -1
    var from = ""
    lateinit var workoutVo: WorkoutVo
    private lateinit var adapter: MyInstructionAdapter

    override fun q(): Int = R.layout.activity_workout_instruction

    override fun s() {
        workoutId = intent.getLongExtra("workout_id", -1L)
        workoutDay = intent.getIntExtra("workout_day", -1)
        from = intent.getStringExtra("from") ?: ""
        workoutVo = WorkoutHelper.getInstance().getWorkoutVo(workoutId, workoutDay)
    }

    override fun t() {
        adapter = MyInstructionAdapter(workoutVo, progress())
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter

        headerCover.setImageResource(LevelHelper.getBannerRes(workoutId))
        headerTitle.text = getString(R.string.guide_day_x, workoutDay + 1)
        headerContent.text = LevelHelper.getLevelText(this, workoutId, "")

        binding.bottomBtnLy.findViewById<View>(R.id.tv_bottom_btn)!!.setOnClickListener { startWorkout() }
        findViewById<View>(R.id.tv_continue)!!.setOnClickListener { startWorkout() }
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
        val partDone = progress in 1..99
        findViewById<View>(R.id.ly_continue)!!.visibility = if (partDone) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_bottom_btn)!!.visibility = if (partDone) View.GONE else View.VISIBLE
        adapter.updateProgress(progress)
    }

    private fun startWorkout() {
        startActivityForResult(ExerciseRouter.get().getExerciseIntent(this, workoutId, workoutDay), REQUEST_WORKOUT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_WORKOUT || (requestCode == REQUEST_REPLACE && resultCode == Activity.RESULT_OK)) {
            workoutVo = WorkoutHelper.getInstance().getWorkoutVo(workoutId, workoutDay)
            adapter.workoutVo = workoutVo
            updateButtons()
            adapter.notifyDataSetChanged()
            setResult(Activity.RESULT_OK)
        }
    }

    companion object {
        const val REQUEST_WORKOUT = 21
        const val REQUEST_REPLACE = 20
    }
}

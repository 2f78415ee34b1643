/*
 * Shows the action being replaced above a list of all actions that can take its place. The
 * WorkoutVo loads lazily from WorkoutLoader.loadWorkoutWithEdits on its first use in initViews.
 * The current action comes from ReplaceActionHolder.currentAction, and its actionId selects the
 * exercise data and frames passed to bindAction. Tapping a row opens ExerciseInfoDialog with a
 * ReplaceActionListener for that position. The ActionPlayer created in bindAction is also driven
 * from onPause and onResume.
 */
package com.zaldadex.workout.instruction.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import com.cylalor.workouthelper.widget.ActionPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout.instruction.adapter.AllReplaceActionsAdapter
import config.ImagePathConfig
import dialog.ExerciseInfoDialog
import exercisedata.ActionData
import home.RecordHelper
import app.daily.home.WorkoutLoader
import listener.ReplaceActionListener
import replace.ReplaceActionHolder
import app.util2.DoubleUtils

/**
 * 替换动作列表
 */
class WorkoutReplaceActivity : BaseWorkoutActivity(),
    BaseQuickAdapter.OnItemClickListener {
    companion object {
        const val DEFAULT_CODE = 0
    }

    private val workoutVo: WorkoutVo by lazy {
        WorkoutLoader.loadWorkoutWithEdits(ImagePathConfig.getInstance(), 100000, 0)
    }
    private lateinit var mAdapter: AllReplaceActionsAdapter

    override fun getLayoutResId(): Int = R.layout.activity_workout_replace


    override fun initViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = AllReplaceActionsAdapter(workoutVo)
        recyclerView.adapter = mAdapter
        lifecycle.addObserver(mAdapter)
        mAdapter.onItemClickListener = this

        val info = ReplaceActionHolder.currentAction
        // With no current action the top section stays unbound. A null map or an unknown actionId
        // gives null, which bindAction handles.
        if (info != null) {
            val exerciseData = workoutVo.exerciseVoMap?.get(info.actionId)
            val actionFrames = workoutVo.actionFramesMap?.get(info.actionId)
            bindAction(info, exerciseData, actionFrames)
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // Runs after super, which clears the title, so this text is the one shown.
        supportActionBar?.setTitle(getString(R.string.replace_exercise))
    }


    fun bindAction(info: ActionListVo, data: ActionData?, frames: ActionFrames?) {
        val tvCurrentTime = findViewById<TextView>(R.id.tv_current_title)
        val tvCurrentTitle = findViewById<TextView>(R.id.tv_current_time)
        val actionImageView = findViewById<ImageView>(R.id.iv_current_exercise)
        // Without exercise data no text is set and no player is created.
        if (data == null) {
            return
        }
        tvCurrentTime.setText(data.name)
        // A unit of "s" formats time with DoubleUtils.formatSeconds, and any other unit shows a
        // count: for example, time 12 becomes "x 12".
        tvCurrentTitle.setText(
            if (TextUtils.equals(
                    info.unit,
                    "s"
                )
            ) DoubleUtils.formatSeconds(info.time) else "x " + info.time
        )
        actionPlayer = ActionPlayer(this, actionImageView, "replace")
        // The player exists from this point even when frames is null, so onPause and onResume
        // still call it.
        if (frames == null) return
        actionPlayer!!.d = frames
        actionPlayer!!.h()
        actionPlayer!!.j(false)
    }

    private var actionPlayer: ActionPlayer? = null


    override fun applyStatusBarPadding() {
        // Replaces the base margin logic, so this layout's toolbar does not need a FrameLayout
        // parent.
        RecordHelper.applyPadding(toolbar)
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View,
        position: Int
    ) {
        val infoDialog =
            ExerciseInfoDialog.newInstance(workoutVo, position, 2, false, false)
        infoDialog.replaceListener = ReplaceActionListener(this, position)
        infoDialog.show(supportFragmentManager, "DialogExerciseInfo")
    }

    override fun onPause() {
        super.onPause()
        if (actionPlayer != null) actionPlayer!!.j(true)
    }

    override fun onResume() {
        super.onResume()
        // Unlike onPause, this calls j(false) only while o is false.
        if (actionPlayer != null && !actionPlayer!!.o) actionPlayer!!.j(false)
    }

}

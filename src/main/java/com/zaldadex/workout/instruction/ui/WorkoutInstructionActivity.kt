/*
 * Shows the exercises of one workout day. loadArguments reads workout_id and workout_day from the
 * intent and loads the WorkoutVo, and initViews builds the list adapter, both headers and the
 * start button from them. The adapter and header data are lazy and depend on those fields, so they
 * must not be touched before loadArguments. Tapping an exercise opens ExerciseInfoDialog, and the
 * start button launches the intent from RouterHolder. A result for request 20 with RESULT_OK
 * reloads the workout into the adapter.
 */
package com.zaldadex.workout.instruction.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cylalor.workouthelper.vo.WorkoutVo
import androidx.recyclerview.widget.LinearLayoutManager
import calvavan.legsworkout.buttandleg.R
import click.onClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout.instruction.adapter.InstructionAdapter
import com.cylalor.explore.vo.TitleInfo
import config.ImagePathConfig
import dialog.ExerciseInfoDialog
import home.RecordHelper
import app.daily.home.WorkoutLoader
import router.RouterHolder
import util.findView

/**
 * 查看Instruction
 */
open class WorkoutInstructionActivity : BaseWorkoutActivity(),
    BaseQuickAdapter.OnItemClickListener {

    private val bottomButtonDelegate =
        findView<LinearLayout>(R.id.bottom_btn_ly)
    private val startBtn by bottomButtonDelegate

    /**
     * Built on first access, so it captures whatever workoutId and workoutDay hold at that moment.
     * After loadArguments with workout_day 2 the title is "Day 3", while a missing extra gives -1
     * and "Day 0".
     */
    private val headerData: TitleInfo by lazy {
        TitleInfo().apply {
            this.id = workoutId
            this.day = workoutDay
            this.progress = 0
            this.total = 0
            this.cover = RecordHelper.coverPath(
                R.drawable.instruction_header_default_cover,
                this@WorkoutInstructionActivity
            )
            this.title = "Day ${workoutDay + 1}"
            this.subtitle = "primary"
        }
    }
    /**
     * Lazy because workoutVo is lateinit and is set only in loadArguments.
     */
    private val adapter by lazy { InstructionAdapter(workoutVo) }

    override fun getLayoutResId() = R.layout.activity_workout_instruction

    private var workoutId = -1L
    private var workoutDay = -1
    private lateinit var workoutVo: WorkoutVo


    override fun loadArguments() {
        workoutId = intent.getLongExtra("workout_id", -1);
        workoutDay = intent.getIntExtra("workout_day", -1)

        workoutVo =
            WorkoutLoader.getWorkout(ImagePathConfig.getInstance(), workoutId, workoutDay)

    }

    override fun initViews() {

        mRecyclerView.adapter = adapter
        // Registered as a lifecycle observer so the adapter receives this activity's lifecycle
        // events.
        lifecycle.addObserver(adapter)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.onItemClickListener = this


        bindHeader(headerData)

        // bindHeader fills the collapsing header, while bindHeaderView adds a separate header row
        // inside the list.
        bindHeaderView(headerData)

        startBtn.onClick {
            val intent = RouterHolder.instructionRouter.getExerciseIntent(
                this@WorkoutInstructionActivity,
                workoutId,
                workoutDay
            )
            startActivity(intent)
        }
    }


    fun bindHeaderView(data: TitleInfo?) {
        val inflater = layoutInflater
        val recyclerViewParent =
            mRecyclerView.parent as ViewGroup

        // Inflated against the RecyclerView's parent to get layout params, but not attached,
        // because addHeaderView places it in the adapter.
        val headerView = inflater.inflate(
            R.layout.instruction_recycler_header,
            recyclerViewParent,
            false
        )

        adapter.addHeaderView(headerView)
        val recyclerHeaderTv =
            headerView.findViewById<TextView>(R.id.recycler_header_tv)
        val stringBuilder = StringBuilder()

        // With headerData the subtitle is "primary", so the row reads "primary". Null data or an
        // empty subtitle leaves the row empty.
        if (data != null && !TextUtils.isEmpty(data.subtitle)) {
            if (!TextUtils.isEmpty(""))
                stringBuilder.append("").append(" \u2022 ")
            stringBuilder.append(data.subtitle)
        }
        recyclerHeaderTv.text = stringBuilder.toString()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the workout from WorkoutLoader and replaces both this field and the adapter's
        // copy, so the rows and the dialog opened by onItemClick read the same data.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            //更新列表数据
            workoutVo =
                WorkoutLoader.getWorkout(ImagePathConfig.getInstance(), workoutId, workoutDay)
            adapter.workoutVo = workoutVo
            adapter.setNewData(workoutVo.dataList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns true without inflating a menu, so no menu items are added.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The dialog gets the whole workoutVo plus the tapped position.
        ExerciseInfoDialog.newInstance(workoutVo, position, 0, true, false)
            .show(supportFragmentManager, "DialogExerciseInfo")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }


}

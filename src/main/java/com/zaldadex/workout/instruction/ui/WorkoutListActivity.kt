/*
 * Lists workouts that arrive as a serialized WorkoutListData under workout_list_data.
 * loadArguments must run before initViews, since the lazy adapter reads workoutListData. initViews
 * sets up the collapsing header itself instead of calling bindHeader. A tap opens
 * WorkoutDownloadInsActivity with the tapped TitleInfo.
 */
package com.zaldadex.workout.instruction.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import calvavan.legsworkout.buttandleg.R
import callbacks.ListHeaderRunnable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout.instruction.adapter.InstructionListAdapter
import com.cylalor.explore.vo.TitleInfo
import com.cylalor.explore.vo.WorkoutListData
import home.RecordHelper
import listener.ListHeaderOffsetListener
import app.video.ActivityNavigator

/**
 * 锻炼列表
 */
class WorkoutListActivity : BaseWorkoutActivity(),
    BaseQuickAdapter.OnItemClickListener {
    override fun initViews() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        adapter.onItemClickListener = this

        // Both stay null, so headerContent and headerTitle are given null and show no text.
        var subTitle: String? = null
        var header: String? = null

        collapsingToolbarLayout.setContentScrimColor(
            resources.getColor(
                R.color.colorPrimary
            )
        )
        RecordHelper.applyPadding(findViewById(R.id.back_iv_place_holder))

        headerContent.text = subTitle
        headerTitle.text = header
        headerTitle.post(ListHeaderRunnable(this, 2))
        appBarLayout.addOnOffsetChangedListener(ListHeaderOffsetListener(this))
    }

    companion object {
        const val DEFAULT_CODE: kotlin.Int = 0
    }


    override fun getLayoutResId(): kotlin.Int {
        return R.layout.activity_workout_list
    }

    private lateinit var workoutListData: WorkoutListData
    private val adapter by lazy { InstructionListAdapter(workoutListData.workoutDataList) }

    override fun loadArguments() {
        // A missing extra, or one that is not a WorkoutListData, makes this cast throw.
        workoutListData =
            intent.getSerializableExtra("workout_list_data") as WorkoutListData
    }


    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View,
        position: Int
    ) {
        // The position indexes workoutDataList directly, and each entry must be a TitleInfo for
        // the cast to succeed.
        val workout = workoutListData.workoutDataList[position] as TitleInfo
        ActivityNavigator.start(
            this, WorkoutDownloadInsActivity::class.java,
            Pair("workout_data", workout)
        )
    }
}

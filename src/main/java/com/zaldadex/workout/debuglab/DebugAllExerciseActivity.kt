/*
 * Debug screen that lists every action of a workout loaded through WorkoutLoader, sorted by action
 * id, under a header that counts all actions and those whose video file is missing or empty. The
 * adapter is created lazily from workoutVo, so its first use in initView also loads the workout.
 * Tapping a row opens DebugActionDetailActivity with the action id, the row position and the whole
 * workout. onResume rebinds the rows and recounts the files.
 */
package com.zaldadex.workout.debuglab

import android.annotation.SuppressLint
import android.media.MediaMetadataRetriever
import android.text.Html
import android.view.View
import androidx.appcompat.property.viewBinding
import com.cylalor.workouthelper.vo.WorkoutVo
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import config.ImagePathConfig
import databinding.ActivityDebugAllExerciseBinding
import debug.DownloadClickListener
import decoration.ListDividerDecoration
import app.video.ActivityNavigator
import app.daily.home.WorkoutLoader

class DebugAllExerciseActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * Returns the duration metadata, in milliseconds, of the source at url. A null url skips
         * setDataSource, and any exception, including a non-numeric value, leaves the result at 0.
         * The finally block releases the retriever in every case.
         */
        fun getVideoDuration(url: String?): Int {
            var duration = 0
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                if (url != null) {
                    mediaMetadataRetriever.setDataSource(url)
                }
                val time: String =
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?: "0"
                duration = time.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mediaMetadataRetriever.release()
            }
            return duration
        }
    }

    // Lazily bound ViewBinding
    val binding: ActivityDebugAllExerciseBinding by viewBinding(ActivityDebugAllExerciseBinding::bind)

    val workoutVo: WorkoutVo by lazy {
        WorkoutLoader.loadWorkoutWithEdits(ImagePathConfig.getInstance(), 100000, 0)
    }
    val mAdapter: DebugAllExerciseAdapter by lazy {
        DebugAllExerciseAdapter(
            workoutVo
        )
    }

    override fun initData() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_debug_all_exercise
    }

    override fun initView() {
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.addItemDecoration(
            ListDividerDecoration(
                this
            ), -1
        )
        binding.recyclerView.setAdapter(mAdapter)
        mAdapter.setOnItemClickListener(this)
        updateDownloadInfo()
    }

    override fun initUi() {
        initToolbar()
        setToolbarTitle("All 3D exercises")
    }


    @SuppressLint("StringFormatMatches")
    fun updateDownloadInfo() {
        // A file counts as downloaded only if it exists and is non-empty; the format arguments are
        // the total number of actions, an empty string, then the missing count.
        var notDownloadCount = 0
        mAdapter.getData().forEach {
            val file = ActivityNavigator.getVideoFile(this, it.actionId.toString())
            val exists = (file.exists() && file.length() > 0)
            if (!exists) {
                notDownloadCount++
            }
        }
        // --- html fill
        binding.tvAllInfo.text = Html.fromHtml(
            getString(
                R.string.debug_all_action_header,
                workoutVo.dataList.size.toString(), "", notDownloadCount.toString()
            )
        )
        binding.tvAllInfo.setOnClickListener(
            DownloadClickListener(
                this
            )
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes the adapter's sorted list, not the order of workoutVo.dataList; !!
        // throws if getItem returns null.
        val actionListVo = mAdapter.getItem(position)!!
        ActivityNavigator.startActivity(
            this, DebugActionDetailActivity::class.java, arrayOf(
                Pair("actionId", actionListVo.actionId),
                Pair(
                    "actionIndex",
                    position
                ),
                Pair(
                    "workoutVo",
                    workoutVo
                )
            )
        )
    }


    override fun onResume() {
        super.onResume()
        // Rows and counts are refreshed each time the activity resumes, so both follow the files
        // currently on disk.
        this.mAdapter.notifyDataSetChanged()
        updateDownloadInfo()
    }
}

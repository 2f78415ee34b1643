/*
 * Sets up the recent-workouts list inside a dialog by building a RecentAdapter over the dialog's
 * mDataList, attaching it to the given recycler view and storing it in the dialog. It then
 * inflates an empty-state view whose start button runs StartFirstWorkoutListener, and registers
 * the dialog for item clicks and long clicks. The receiver passed to invoke is not read; the
 * dialog given to the constructor is used throughout.
 */
package workout.history

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.app.dly.detail.workouts.adapter.RecentAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R

class SetupRecentListAction(
    private val dialog: ZalreTecDialog,
    private val recyclerView: RecyclerView
) : Function1<ZalreTecDialog, Unit> {
    override fun invoke(owner: ZalreTecDialog) {
        val recentList = dialog.mDataList
        dialog.mAdapter = if (dialog.hostActivity is WorkoutDataDetailActivity) {
            RecentAdapter(recentList)
        } else {
            RecentAdapter(
                dialog.mDataList
            )
        }

        recyclerView.adapter = dialog.mAdapter
        val layoutInflater = LayoutInflater.from(dialog.hostActivity)
        // The recycler view is passed only as a parent for layout params, with attach set to
        // false; the adapter takes the view as its empty view instead.
        val emptyView = layoutInflater.inflate(
            R.layout.layout_workout_recent_empty_view,
            dialog.contentView.findViewById<RecyclerView>(R.id.recyclerView) as ViewGroup, false
        )
        dialog.mAdapter.emptyView = emptyView
        emptyView.findViewById<TextView>(R.id.btnStartFirstWorkout)
            .setOnClickListener(StartFirstWorkoutListener(dialog))
        dialog.mAdapter.setOnItemLongClickListener(dialog)
        dialog.mAdapter.setOnItemClickListener(dialog)
    }

}

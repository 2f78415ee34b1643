/*
 * Holds the four text views of a weekly summary row, which HistoryListAdapter fills with the date
 * range, workout count, total time and calories for models of view type 11.
 */
package com.zaldadex.workout.report.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.workout.report.R;

public class HistoryListTitleVH extends RecyclerView.ViewHolder {

    public TextView weekText;
    public TextView workoutCountText;
    public TextView workoutTimeText;
    public TextView workoutCalText;

    public HistoryListTitleVH(View itemView) {
        super(itemView);

        weekText = itemView.findViewById(R.id.text_week);
        workoutCountText = itemView.findViewById(R.id.text_workout_count);
        workoutTimeText = itemView.findViewById(R.id.text_workout_time);
        workoutCalText = itemView.findViewById(R.id.text_workout_cal);
    }
}

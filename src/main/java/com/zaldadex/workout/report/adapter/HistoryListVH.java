/*
 * Holds the views of a single-workout row that HistoryListAdapter binds for view type 10: icon,
 * title, duration, calories and date with time, plus a right-hand image the adapter shows only
 * while the click listener reports that clicks are enabled.
 */
package com.zaldadex.workout.report.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.workout.report.R;

public class HistoryListVH extends RecyclerView.ViewHolder {

    public ImageView iconImage;
    public TextView titleText;
    public TextView timeText;
    public TextView dateText;
    public TextView caloriesText;
    public ImageView rightImage;

    public HistoryListVH(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.text_workout_title);
        timeText = itemView.findViewById(R.id.text_workout_time);
        caloriesText = itemView.findViewById(R.id.text_workout_calories);
        dateText = itemView.findViewById(R.id.tv_date);
        iconImage = itemView.findViewById(R.id.iv_workout_icon);
        rightImage = itemView.findViewById(R.id.iv_right);

    }
}

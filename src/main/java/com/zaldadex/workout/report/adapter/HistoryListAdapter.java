/*
 * Turns a mixed list of workout history models into three row kinds: a calendar row, weekly
 * summary title rows and single-workout detail rows. onCreateViewHolder picks the layout from the
 * model's type code (11 for a title, 10 for a detail, any other value for the calendar), and
 * onBindViewHolder fills the matching holder. Detail rows ask the click listener for their icon,
 * their label and whether they can be clicked, so setClickListener must be called before any
 * detail row is bound. formatDate and formatDuration produce the shown dates and times.
 */
package com.zaldadex.workout.report.adapter;

import com.zaldadex.workout.common.utils.ReportUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.workout.config.WorkoutConfig;
import com.zaldadex.workout.data.model.IWorkoutModel;
import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.data.model.WorkoutsInfo;
import com.zaldadex.workout.report.R;

import app.workout.module.report.adapter.HistoryClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, so the adapter reads that same list
     * and sees any change the caller makes to it.
     */
    public List<IWorkoutModel> items = new ArrayList<IWorkoutModel>();
    public Context context;

    /**
     * Icon style read once from WorkoutConfig and passed to the listener for every detail icon.
     */
    public int iconStyle;

    /**
     * Static and built on first use, so every adapter instance shares the pattern and locale that
     * were current the first time a date was formatted.
     */
    public static SimpleDateFormat dateFormat;

    public HistoryListAdapter(Context context, List<IWorkoutModel> data) {
        this.context = context;
        this.items = data;
        this.iconStyle = WorkoutConfig.getIconStyle();
    }

    public void setClickListener(HistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public HistoryClickListener clickListener;


    /**
     * Formats a timestamp with the date pattern ReportUtils gives for the locale; the Calendar
     * step keeps the same instant.
     */
    public final String formatDate(long timestamp) {
        Calendar calendar = Calendar
                .getInstance();
        calendar.setTimeInMillis(timestamp);
        if (dateFormat == null) {
            Locale locale = context.getResources().getConfiguration().locale;
            dateFormat = new SimpleDateFormat(ReportUtils.getDatePattern(locale), locale);
        }
        return dateFormat.format(calendar.getTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own type code drives onCreateViewHolder, so detail and title models must
        // return 10 and 11.
        return items.get(position).getType();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IWorkoutModel workoutModel = items.get(position);
        // A null entry leaves the recycled holder showing its previous content.
        if (workoutModel == null) return;
        // The calendar holder is set up again on every bind, which resets it to the current month.
        if (holder instanceof HistoryCalendarVH) {
            ((HistoryCalendarVH) holder).bindWeekLabels(context);
        } else if (holder instanceof HistoryListTitleVH) {
            HistoryListTitleVH listTitleVH = (HistoryListTitleVH) holder;
            WorkoutsInfo workouts = (WorkoutsInfo) workoutModel;
            listTitleVH.weekText.setText(
                    String.format("%s - %s", formatDate(ReportUtils.normalizeTime(workouts.getStartTime())),
                            formatDate(ReportUtils.normalizeTime(workouts.getEndTime()))));
            String postfix;
            // Only counts above one take the plural label, so a count of zero reads as singular.
            if (workouts.getCount() > 1) {
                postfix = context.getResources().getString(R.string.workouts);
            } else {
                postfix = context.getResources().getString(R.string.workout);
            }
            listTitleVH.workoutCountText.setText(workouts.getCount() + " " + postfix);
            listTitleVH.workoutTimeText.setText(formatDuration(workouts.getTime()));
            listTitleVH.workoutCalText.setText(
                    ReportUtils.formatDecimal(workouts.getCalories(), 1) + context.getString(
                            R.string.kcal));
        } else if (holder instanceof HistoryListVH) {
            HistoryListVH listVH = (HistoryListVH) holder;
            Workout workouts = (Workout) workoutModel;
            listVH.iconImage.setImageResource(
                    clickListener.getIconRes(iconStyle, workouts.getWorkoutId()));
            listVH.titleText.setText(clickListener
                    .getLabel(context, workouts.getWorkoutId(), workouts.getDay()));
            // Row duration is exercise time plus rest time, passed to formatDuration, which treats
            // its argument as seconds.
            listVH.timeText
                    .setText(formatDuration(workouts.getExerciseTime() + workouts.getRestTime()));
            listVH.caloriesText.setVisibility(View.VISIBLE);
            listVH.caloriesText
                    .setText(ReportUtils.formatDecimal(workouts.getCalories(), 1) + context.getString(
                            R.string.kcal));
            long date = workouts.getEndTime();
            Locale locale = context.getResources().getConfiguration().locale;
            String lan = locale.getLanguage();
            // Twelve-hour time with a marker by default, for example 3:05PM; German switches to
            // 24-hour time such as 15:05.
            String timeFormat = "h:mma";
            if (lan != null) {
                lan = lan.toLowerCase();

                if (TextUtils.equals(lan, "de")) {
                    timeFormat = "HH:mm";
                }
            }
            // A new formatter is built on each bind, joining the locale's date pattern and the
            // time pattern with a comma.
            String text = new SimpleDateFormat(ReportUtils.getDatePattern(locale) + ","
                    + timeFormat, locale).format(new Date(date));
            listVH.dateText.setText(text);

            // Clickable rows show the right-hand image and open the workout on tap; otherwise the
            // listener is cleared, since a recycled holder may still carry one from an earlier
            // row.
            if (clickListener.isEnabled()) {
                listVH.rightImage.setVisibility(View.VISIBLE);
                listVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onWorkoutClick(workouts);
                    }
                });
            } else {
                listVH.itemView.setOnClickListener(null);
                listVH.rightImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type code other than 10 or 11 gets the calendar layout.
        if (viewType != 10 && viewType != 11) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_item_calendar,
                            parent, false);
            return new HistoryCalendarVH(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history_workout,
                            parent, false);
            return new HistoryListTitleVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history_workout_detail,
                            parent, false);
            return new HistoryListVH(view);
        }
    }

    /**
     * Renders seconds as two-digit minutes and seconds, adding an hours field only when there is
     * at least one hour: 125 gives 02:05, and 3725 gives 1:02:05.
     */
    public final String formatDuration(long seconds) {
        long hour = seconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        if (hour > 0) {
            stringBuilder.append(hour);
            stringBuilder.append(":");
            seconds = seconds % 3600;
        }
        String m = String
                .format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
        stringBuilder.append(m);
        return stringBuilder.toString();
    }


}

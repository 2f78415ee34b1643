package app.workout.module.report.adapter;

import android.content.Context;

import com.zaldadex.workout.data.model.Workout;

/**
 * What the history list asks its screen: a workout's icon (by icon style and workout id) and name (by id and day),
 * whether workouts can be opened, and a workout opened.
 */
public interface HistoryClickListener {

    int getIconRes(int position, Long key);

    String getLabel(Context context, Long key, int position);

    void onPageChanged(Long key, int position);

    boolean isEnabled();

    /** A workout of the list opened: its id and day. */
    default void onWorkoutClick(Workout workout) {
        onPageChanged(workout.getWorkoutId(), workout.getDay());
    }
}

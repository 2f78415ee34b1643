package com.zaldadex.daily.detail.workouts.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the workout history list. Types: {@link #TYPE_WORKOUT} a workout, {@link #TYPE_MONTH_TITLE} the month
 * title, {@link #TYPE_MONTH_VIEW} the totals of a week, {@link #TYPE_LAST_WORKOUT} the last workout of a week.
 */
public interface HistoryItem extends MultiItemEntity {
    int TYPE_WORKOUT = 0;
    int TYPE_MONTH_TITLE = 1;
    int TYPE_MONTH_VIEW = 2;
    int TYPE_LAST_WORKOUT = 3;
}

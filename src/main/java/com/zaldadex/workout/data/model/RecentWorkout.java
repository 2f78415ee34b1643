/*
 * Mutable record of a recently used workout, holding its id, day, last time, run count, progress,
 * remaining day count and a deleted flag. RecentWorkoutDao writes and reads it row by row, using
 * the nullable Long id as the table key and leaving a null id, lastTime or progress unbound so
 * they are stored as NULL.
 */
package com.zaldadex.workout.data.model;

public class RecentWorkout {

    /**
     * Boxed so a new entity can carry no id; RecentWorkoutDao fills it with the row id after
     * insert.
     */
    private Long workoutId;
    private int day;
    private Long lastTime;
    private int workedCount;
    private Float progress;
    private int leftDayCount;
    private boolean isDeleted;

    public Long getWorkoutId() {
        return this.workoutId;
    }

    public void setWorkoutId(Long workoutId) {
        this.workoutId = workoutId;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public Long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public int getWorkedCount() {
        return this.workedCount;
    }

    public void setWorkedCount(int workedCount) {
        this.workedCount = workedCount;
    }

    public Float getProgress() {
        return this.progress;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public int getLeftDayCount() {
        return this.leftDayCount;
    }

    public void setLeftDayCount(int leftDayCount) {
        this.leftDayCount = leftDayCount;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public RecentWorkout(Long workoutId,
                         int day,
                         Long lastTime,
                         Float progress,
                         int leftDayCount) {
        // A new recent entry starts with a worked count of 1 and is not deleted.
        this(workoutId, day, lastTime, 1, progress, leftDayCount, false);
    }

    public RecentWorkout(Long workoutId,
                         int day,
                         Long lastTime,
                         int workedCount,
                         Float progress,
                         int leftDayCount,
                         boolean isDeleted) {
        this.workoutId = workoutId;
        this.day = day;
        this.lastTime = lastTime;
        this.workedCount = workedCount;
        this.progress = progress;
        this.leftDayCount = leftDayCount;
        this.isDeleted = isDeleted;
    }

    /**
     * Leaves object fields null and numeric fields zero.
     */
    public RecentWorkout() {
    }
}

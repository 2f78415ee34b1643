/*
 * Serializable record of one workout session: its workout id, day, start and end times, calendar
 * date, exercise and rest time, action progress, calories, update time and a deleted flag.
 * WorkoutDao persists it with endTime as the table key and writes the row id back into endTime
 * after an insert. It also implements IWorkoutModel, so lists can tell it apart by type.
 */
package com.zaldadex.workout.data.model;

import java.io.Serializable;

import dateutil.DateUtils;

public class Workout implements Serializable, IWorkoutModel {

    /**
     * An explicit serialVersionUID keeps Java serialization from computing one from the class
     * shape.
     */
    private static final long serialVersionUID = -828560997359093804L;

    private long workoutId;
    private int day;
    private long startTime;
    private long endTime;
    /**
     * The short constructor derives date from endTime through DateUtils.dateOf, but setEndTime
     * does not recompute it, so changing endTime leaves date as it was.
     */
    private long date;
    private int exerciseTime;
    private int restTime;
    private int curActionIndex;
    private int totalActionCount;
    private double calories;
    private long updateTime;
    private boolean isDeleted;

    public double getCalories() {
        return this.calories;
    }

    public int getCurActionIndex() {
        return this.curActionIndex;
    }

    public long getDate() {
        return this.date;
    }

    public int getDay() {
        return this.day;
    }

    /**
     * Sums exercise and rest time in whatever unit they are stored in, widened to long; for
     * example, 600 and 120 give 720.
     */
    public long getDuration() {
        return this.exerciseTime + this.restTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getExerciseTime() {
        return this.exerciseTime;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public int getRestTime() {
        return this.restTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getTotalActionCount() {
        return this.totalActionCount;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public long getWorkoutId() {
        return this.workoutId;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setCurActionIndex(int curActionIndex) {
        this.curActionIndex = curActionIndex;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExerciseTime(int exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalActionCount(int totalActionCount) {
        this.totalActionCount = totalActionCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The int overload widens to long, so setWorkoutId(5) picks this one and setWorkoutId(5L) the
     * long one, with the same result.
     */
    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }


    /**
     * Constructor for a finished session: date comes from DateUtils.dateOf(endTime), updateTime is
     * set to endTime, and isDeleted to false.
     */
    public Workout(long workoutId,
                   int day,
                   long startTime,
                   long endTime,
                   int exerciseTime,
                   int restTime,
                   int curActionIndex,
                   int totalActionCount,
                   double calories) {
        this(workoutId,
                day,
                startTime,
                endTime,
                DateUtils.dateOf(endTime),
                exerciseTime,
                restTime,
                curActionIndex,
                totalActionCount,
                calories, endTime, false);
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    /**
     * Takes every field as stored; WorkoutDao.readEntity passes the columns in this same order.
     */
    public Workout(long workoutId,
                   int day,
                   long startTime,
                   long endTime,
                   long date,
                   int exerciseTime,
                   int restTime,
                   int curActionIndex,
                   int totalActionCount,
                   double calories,
                   long updateTime,
                   boolean isDeleted) {
        this.workoutId = workoutId;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
        this.date = date;
        this.exerciseTime = exerciseTime;
        this.restTime = restTime;
        this.curActionIndex = curActionIndex;
        this.totalActionCount = totalActionCount;
        this.calories = calories;
        this.updateTime = updateTime;
        this.isDeleted = isDeleted;
    }

    public Workout() {
    }

    @Override
    public int getType() {
        return MODEL_TYPE_WORKOUT;
    }
}

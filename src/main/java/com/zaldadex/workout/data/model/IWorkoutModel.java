/*
 * Tags workout list models with a type code that getType returns.
 */
package com.zaldadex.workout.data.model;

public interface IWorkoutModel {

    int MODEL_TYPE_WORKOUT = 10;
    int MODEL_TYPE_WORKOUTS_INFO = 11;

    int getType();

}

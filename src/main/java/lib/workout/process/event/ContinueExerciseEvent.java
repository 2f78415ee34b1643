package lib.workout.process.event;

/**
 * The exit dialog was left: go on with the workout, or finish it now (finishWorkout).
 */
public class ContinueExerciseEvent {
    public boolean finishWorkout;

    public ContinueExerciseEvent(boolean finishWorkout) {
        this.finishWorkout = finishWorkout;
    }
}

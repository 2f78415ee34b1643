package lib.workout.process.event;

/**
 * The user quits the workout from the exit dialog; snooze when asked to be reminded later.
 */
public class QuitExerciseEvent {
    public boolean snooze;

    public QuitExerciseEvent() {
    }

    public QuitExerciseEvent(boolean snooze) {
        this.snooze = snooze;
    }
}

package events;

/**
 * The user quits the workout from the exit dialog.
 */
public class QuitExerciseEvent {
}

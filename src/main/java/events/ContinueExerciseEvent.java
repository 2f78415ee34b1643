package events;

/**
 * The exit dialog was left and the workout goes on.
 */
public class ContinueExerciseEvent {
}

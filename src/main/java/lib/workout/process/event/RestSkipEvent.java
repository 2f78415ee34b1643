package lib.workout.process.event;

/**
 * Rest is over or skipped: go to the exercise page.
 */
public class RestSkipEvent extends FragmentSwitchEvent {
}

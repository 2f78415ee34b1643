package lib.workout.process.event;

/**
 * The ready (or pause) page is done: go to the exercise page.
 */
public class ShowDoActionEvent extends FragmentSwitchEvent {
}

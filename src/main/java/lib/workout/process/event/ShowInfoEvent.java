package lib.workout.process.event;

/**
 * Show the info page over the current page.
 */
public class ShowInfoEvent extends FragmentSwitchEvent {
}

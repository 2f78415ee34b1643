package lib.workout.process.event;

/**
 * Close the info page and go back to the page before it.
 */
public class DismissFragmentEvent extends FragmentSwitchEvent {
}

package lib.workout.process.event;

/**
 * Base of the events that ask the workout host to switch its current page.
 */
public class FragmentSwitchEvent {
}

package events;

/**
 * Base of the events that ask the workout host to switch its current page.
 */
public class SwitchFragmentEvent {
}

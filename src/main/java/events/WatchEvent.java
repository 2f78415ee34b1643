package events;

/**
 * Finish the current exercise from the pause page and go on to the next one.
 */
public class WatchEvent extends SwitchFragmentEvent {
}

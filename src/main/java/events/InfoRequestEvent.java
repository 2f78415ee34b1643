package events;

/**
 * Show the info page over the current page.
 */
public class InfoRequestEvent extends SwitchFragmentEvent {
}

package events;

/**
 * Close the info page and go back to the page before it.
 */
public class FragmentRemoveEvent extends SwitchFragmentEvent {
}

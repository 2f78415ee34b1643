package events;

/**
 * The ready (or pause) page is done: go to the exercise page.
 */
public class ActionEvent extends SwitchFragmentEvent {
}

package events;

/**
 * Rest is over or skipped: go to the exercise page.
 */
public class NextActionEvent extends SwitchFragmentEvent {
}

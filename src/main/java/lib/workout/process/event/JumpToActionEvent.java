package lib.workout.process.event;

/**
 * Jump from the ready page straight to the exercise page.
 */
public class JumpToActionEvent extends FragmentSwitchEvent {
}

package events;

/**
 * Jump from the ready page straight to the exercise page.
 */
public class ChallengeStartEvent extends SwitchFragmentEvent {
}

package lib.workout.process.event;

/**
 * Finish the current exercise from the pause page and go on to the next one.
 */
public class ReadyFinishedEvent extends FragmentSwitchEvent {
}

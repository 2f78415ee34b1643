package lib.workout.process.event;

/**
 * The exercise page moves without a rest: reason 1 = to the next action, 2 = back to the previous one.
 */
public class ActionFinishEvent extends FragmentSwitchEvent {
    public int reason;

    public ActionFinishEvent(int reason) {
        this.reason = reason;
    }
}

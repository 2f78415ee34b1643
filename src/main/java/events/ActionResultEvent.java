package events;

/**
 * The exercise page moves without a rest: type 1 = to the next action, 2 = back to the previous one.
 */
public class ActionResultEvent extends SwitchFragmentEvent {
    public int type;

    public ActionResultEvent(int type) {
        this.type = type;
    }
}

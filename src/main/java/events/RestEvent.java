package events;

/**
 * The current exercise is done: go to the rest page.
 * next: the user pressed next/previous rather than the exercise ending by itself.
 */
public class RestEvent extends SwitchFragmentEvent {
    public boolean skipped;
    public boolean next;

    public RestEvent(boolean skipped, boolean next) {
        this.skipped = skipped;
        this.next = next;
    }
}

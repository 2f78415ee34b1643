package events;

/**
 * Open the action info page; isWatching when it is asked from the video button (the video opens at once).
 */
public class InfoShowEvent extends SwitchFragmentEvent {
    public boolean isWatching;

    public InfoShowEvent() {
    }

    // from the ready page's video button
    public InfoShowEvent(int source) {
        this.isWatching = true;
    }
}

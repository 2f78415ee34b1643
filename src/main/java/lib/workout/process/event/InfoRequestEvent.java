package lib.workout.process.event;

/**
 * Open the detailed action info page; full screen when asked from the ready page's video button.
 */
public class InfoRequestEvent extends FragmentSwitchEvent {
    public boolean fullScreen;

    public InfoRequestEvent() {
    }

    public InfoRequestEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}

package action;

/**
 * What the tips list explore module needs from the page.
 */
public class TipsListActions {

    /** Taps and likes in the tips list. */
    public interface Listener {
    }
}

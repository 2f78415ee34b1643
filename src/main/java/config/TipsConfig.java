package config;

/**
 * What the tips card explore module needs from the page.
 */
public class TipsConfig {

    /** Taps in the tips card. */
    public interface ActionListener {
    }
}

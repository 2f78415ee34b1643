package config;

/**
 * What the self-spread (own apps promotion) explore module needs from the page.
 */
public class SelfSpreadConfig {

    /** Fills the module's container with the promoted apps. */
    public interface Listener {
    }
}

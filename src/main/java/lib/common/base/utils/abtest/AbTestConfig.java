package lib.common.base.utils.abtest;

/**
 * The A/B tests that can be forced on from the debug screen: the remote-config key of each and its title.
 * With "ab_test_debug" on, the app reads "<key>debug" instead of the remote value (see SplashActivity).
 */
public final class AbTestConfig {
    public static final String[] keys = {"open_ad_limit_click"};
    public static final String[] titles = {"Open ad limit click"};

    private AbTestConfig() {
    }
}

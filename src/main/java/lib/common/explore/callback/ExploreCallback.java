package lib.common.explore.callback;

/**
 * Hooks the explore page gives its manager; the page overrides only what it needs.
 */
public interface ExploreCallback {
}

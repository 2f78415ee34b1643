package app.base;

/** The same base fragment as {@link base.BaseFragment}, under the package some screens import. */
public abstract class BaseFragment extends base.BaseFragment {
}

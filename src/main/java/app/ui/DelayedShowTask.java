/*
 * Runnable that, when run, sets the held visibility helper's user-visible hint to true.
 */
package app.ui;

public final class DelayedShowTask implements Runnable {
    public final UserVisibilityHelper visibility;

    public DelayedShowTask(UserVisibilityHelper visibilityHelper) {
        this.visibility = visibilityHelper;
    }

    @Override
    public final void run() {
        visibility.setUserVisibleHint(true);
    }
}

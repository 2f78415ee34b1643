/*
 * Runnable whose action is chosen by the kind fixed at construction, with target cast to the type
 * that kind expects. Kind 0 treats target as an ExerciseInfoFragment and binds its tab layout to
 * the hosting activity through TabBinder, only when I() is non-null and T() holds. Every other
 * kind treats target as a reason passed to k_2.d under CrashGuard.
 */
package app.dailycard2;

import checks.Intrinsics;
import com.google.android.material.tabs.TabLayout;
import crash.CrashGuard;
import app.workout.util.TabBinder;

// Runnable that either binds the tabs of an exercise info fragment (kind 0) or passes a reason on to the app events helper (any other kind).
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target then kind; a target that does not match the kind fails with
     * ClassCastException in run.
     */
    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ExerciseInfoFragment exerciseInfoFragment = (ExerciseInfoFragment) obj;
                int defaultState = ExerciseInfoFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(exerciseInfoFragment, "this$0");
                // If either check fails the run does nothing; I() is called again below, and
                // checkNotNull throws if that second call returns null.
                if (exerciseInfoFragment.I() != null && exerciseInfoFragment.T()) {
                    androidx.fragment.app.FragmentActivity activity = exerciseInfoFragment.I();
                    Intrinsics.checkNotNull(activity);
                    TabLayout tabLayout = exerciseInfoFragment.tabLayout;
                    if (tabLayout != null) {
                        TabBinder.bind(activity, tabLayout);
                        return;
                    } else {
                        // An unset tabLayout throws here, so the following throw is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                        throw null;
                    }
                }
                return;
            default:
                com.facebook.appevents.w_2 reason = (com.facebook.appevents.w_2) obj;
                String str = com.facebook.appevents.k_2.a;
                // When CrashGuard reports the class disabled the call is skipped; otherwise any
                // Throwable goes to handleError instead of propagating.
                if (!CrashGuard.isDisabled(com.facebook.appevents.k_2.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(reason, "$reason");
                        com.facebook.appevents.k_2.d(reason);
                        return;
                    } catch (Throwable throwable) {
                        CrashGuard.handleError(com.facebook.appevents.k_2.class, throwable);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}

package lib.workout.helper.launcher;

import common.base.feature.router.ActionInfoRouter;

// The exercise dialog's name for the launcher that opens an exercise's video.
public final class ActionInfoLauncher {
    private ActionInfoLauncher() {
    }

    public static ActionInfoRouter.Launcher getInstance() {
        return ActionInfoRouter.getLauncher();
    }
}

/*
 * A router interface whose one method, tagged with HistoryFragment as its route target, yields a
 * Fragment from a Bundle.
 */
package com.zaldadex.workout.report.router;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaldadex.workout.report.ui.HistoryFragment;

import app.workout.module.router.IRouter;
import app.workout.module.router.annotation.RouteTarget;

public interface ReportRouter extends IRouter {

    @RouteTarget(HistoryFragment.class)
    public abstract Fragment getHistoryFragment(Bundle bundle);
}

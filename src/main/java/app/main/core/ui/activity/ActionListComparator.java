/*
 * Integer.compare orders ids ascending without the overflow that subtracting two ids could cause;
 * ids 3 and 7 give a negative result.
 */
package app.main.core.ui.activity;

import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.Comparator;

/**
 * Orders actions by their action id.
 */
public final class ActionListComparator implements Comparator<ActionListVo> {
    @Override
    public int compare(ActionListVo a, ActionListVo b) {
        return Integer.compare(a.actionId, b.actionId);
    }
}

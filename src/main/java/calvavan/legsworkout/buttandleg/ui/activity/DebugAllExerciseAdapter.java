/*
 * Binds one row per action, showing "id_name" with the name taken from the WorkoutVo's exercise
 * map. The constructor sorts the WorkoutVo's action list with ActionListComparator before handing
 * it to the base adapter, so row positions follow that order.
 */
package calvavan.legsworkout.buttandleg.ui.activity;

import calvavan.legsworkout.buttandleg.R;

import app.main.core.ui.activity.ActionListComparator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import exercise.ExerciseVo;

import kotlin.collections.CollectionsKt;

public final class DebugAllExerciseAdapter extends BaseQuickAdapter<ActionListVo, BaseViewHolder> {
    public WorkoutVo workoutVo;

    @Override
    public void convert(BaseViewHolder helper, ActionListVo item) {
        ExerciseVo exercise = (ExerciseVo)workoutVo.getExerciseVoMap().get(item.actionId);
        if (exercise != null) {
            String name = exercise.name;
            helper.setText(R.id.tvName, item.actionId + "_" + name);
        }

    }

    public DebugAllExerciseAdapter(WorkoutVo workoutVo) {
        // sortedWith returns a new sorted list, so the WorkoutVo's own list keeps its order.
        super(R.layout.item_debug_all_exercise, CollectionsKt.sortedWith(workoutVo.getDataList(), new ActionListComparator()));
        this.workoutVo = workoutVo;
    }
}

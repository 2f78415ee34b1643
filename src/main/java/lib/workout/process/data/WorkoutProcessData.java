package lib.workout.process.data;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import java.util.ArrayList;

import exercise.ExerciseVo;
import exercise.TipVo;
import lib.exercise.data.model.ExerciseTip;
import lib.workout.process.helper.ProcessHelper;

/**
 * The actions of a workout and the one being shown, with the tips of that action.
 * Kept by {@link ProcessHelper} for the screen that asked for it until the screen releases it.
 */
public class WorkoutProcessData {

    /** Gives the workout and the index of the action to start on. */
    public interface Callback {
        WorkoutVo getWorkoutVo();

        int getStartIndex();
    }

    public final WorkoutVo workoutVo;
    public int currIndex;
    // equipment tips of the current action (the exercise content has none of its own)
    public final ArrayList<ExerciseTip> currTipsEqui = new ArrayList<>();
    // coach tips of the current action
    public final ArrayList<String> currTips = new ArrayList<>();

    public WorkoutProcessData(WorkoutVo workoutVo, int currIndex) {
        this.workoutVo = workoutVo;
        this.currIndex = currIndex;
        loadTips();
    }

    public static WorkoutProcessData getInstance(Context context, Callback callback) {
        WorkoutProcessData data = new WorkoutProcessData(callback.getWorkoutVo(), callback.getStartIndex());
        ProcessHelper.Companion.getInstance().hold(context, data);
        return data;
    }

    public ActionListVo getCurrentAction() {
        return workoutVo.getDataList().get(currIndex);
    }

    /** Moves to the previous action; false on the first one. */
    public boolean toPreAction() {
        if (currIndex <= 0) {
            return false;
        }
        currIndex--;
        loadTips();
        return true;
    }

    /** Moves to the next action; false on the last one. */
    public boolean toNextAction() {
        if (currIndex >= workoutVo.getDataList().size() - 1) {
            return false;
        }
        currIndex++;
        loadTips();
        return true;
    }

    private void loadTips() {
        currTipsEqui.clear();
        currTips.clear();
        if (workoutVo.getDataList().isEmpty()) {
            return;
        }
        ExerciseVo exercise = workoutVo.getExerciseVoMap().get(getCurrentAction().actionId);
        if (exercise == null) {
            return;
        }
        for (TipVo tip : exercise.tips) {
            currTips.add(tip.text);
        }
    }
}

package lib.workout.process.data;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.ActionVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import base.lib.helper.WorkoutHelper;
import exercise.TipVo;
import userdata.UserSp;

/**
 * The state of one workout being done: the day's action list, which action is current, and the
 * exercise and rest seconds done so far. The ready, exercise, rest, info and pause pages read it
 * through their host activity.
 */
public class WorkoutManager {
    public final WorkoutVo workoutVo;
    public List<ActionListVo> actionList;
    public int currentIndex;
    // seconds exercised / rested in this workout so far
    public int exerciseTime;
    public int restTime;
    public boolean inReadyState = true;
    public boolean isResting;
    // shown by debug builds next to the exercise
    public String debugInfo = "";

    public WorkoutManager(WorkoutVo workoutVo) {
        this(workoutVo, 0);
    }

    public WorkoutManager(WorkoutVo workoutVo, int currentIndex) {
        this.workoutVo = workoutVo;
        this.actionList = workoutVo.getDataList() != null ? workoutVo.getDataList() : new ArrayList<ActionListVo>();
        this.currentIndex = currentIndex;
        HashMap<Integer, List<?>> tips = new HashMap<>();
        for (ActionListVo action : actionList) {
            List<?> actionTips = workoutVo.getTip(action.actionId);
            if (actionTips != null && !actionTips.isEmpty()) {
                tips.put(action.actionId, actionTips);
            }
        }
        WorkoutHelper.getInstance().setCachedItems(tips);
        updateCurrentAction();
    }

    public void recordExerciseTime(int seconds) {
        exerciseTime += Math.max(seconds, 0);
    }

    public void recordRestTime(int seconds) {
        restTime += Math.max(seconds, 0);
    }

    // the ready countdown counts as rest
    public void recordReadyTime(int seconds) {
        recordRestTime(seconds);
    }

    /**
     * Keeps the current index inside the list after next/previous.
     */
    public void updateCurrentAction() {
        if (currentIndex >= actionList.size()) {
            currentIndex = actionList.size() - 1;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        ActionListVo action = getCurrentAction();
        debugInfo = action != null ? "id: " + action.actionId + ", " + action.time + (isTimeBased() ? "s" : "x") : "";
    }

    /**
     * Picks up the action list again (an action may have been replaced) and starts the new page
     * in its normal state.
     */
    public void refreshActions() {
        if (workoutVo.getDataList() != null) {
            actionList = workoutVo.getDataList();
        }
        inReadyState = false;
        isResting = false;
    }

    public ActionListVo getCurrentAction() {
        if (actionList == null || currentIndex < 0 || currentIndex >= actionList.size()) {
            return null;
        }
        return actionList.get(currentIndex);
    }

    /** The current action of the day's list, as the app's rest page names it. */
    public ActionListVo getCurrentActionItem() {
        return getCurrentAction();
    }

    public ActionListVo getActionVo() {
        return getCurrentAction();
    }

    public ActionVo getCurrentExercise() {
        ActionListVo action = getCurrentAction();
        if (action == null) {
            return null;
        }
        return workoutVo.getActionMap().get(action.actionId);
    }

    public ActionInfo getCurrentActionInfo() {
        ActionVo exercise = getCurrentExercise();
        if (exercise == null) {
            return null;
        }
        return new ActionInfo(exercise.id, exercise.name, workoutVo.getIntroMap(exercise.id), exercise.alternation);
    }

    public ActionInfo getActionInfo() {
        return getCurrentActionInfo();
    }

    /**
     * A timed action counts seconds ("s"); the others count repetitions.
     */
    public boolean isTimeBased() {
        ActionListVo action = getCurrentAction();
        if (action == null) {
            return false;
        }
        String unit = action.unit;
        if (unit == null || unit.isEmpty()) {
            ActionVo exercise = getCurrentExercise();
            unit = exercise != null ? exercise.unit : null;
        }
        return "s".equals(unit);
    }

    public boolean isTimedAction() {
        return isTimeBased();
    }

    public boolean isTimeBasedWorkout() {
        return isTimeBased();
    }

    public ActionFrames getActionFrames(int actionId) {
        if (workoutVo.getActionFramesMap() == null) {
            return null;
        }
        return workoutVo.getActionFramesMap().get(actionId);
    }

    public ActionFrames getFrames(int actionId) {
        return getActionFrames(actionId);
    }

    // ---- the names the app's exercise page (MyDoActionFragment) reads them by ----

    public ActionListVo currentAction() {
        return getCurrentAction();
    }

    public ActionVo currentExercise() {
        return getCurrentExercise();
    }

    public ActionListVo getActionListVo() {
        return getCurrentAction();
    }

    public ActionVo getExerciseVo() {
        return getCurrentExercise();
    }

    // the exercise page's seconds are the workout's exercise time
    public void recordActionTime(int seconds) {
        recordExerciseTime(seconds);
    }

    // the coach tips of the current exercise (debug builds show them)
    public List<String> getCurrTips() {
        List<String> texts = new ArrayList<>();
        ActionListVo action = getCurrentAction();
        List<TipVo> tips = action != null ? workoutVo.getTip(action.actionId) : null;
        if (tips != null) {
            for (TipVo tip : tips) {
                texts.add(tip.text);
            }
        }
        return texts;
    }

    // seconds of the workout before the current page: exercises and rests
    public int getPassedTime() {
        return exerciseTime + restTime;
    }

    // kcal of the exercises done so far
    public double getTotalCalories() {
        return calculateCalories(exerciseTime);
    }

    // calisthenics at a moderate effort: 5 MET, kcal = MET x kg x hours (60 kg when no weight is set)
    public double calculateCalories(int exerciseSeconds) {
        double weight = UserSp.INSTANCE.getWeight();
        if (weight <= 0) {
            weight = 60.0;
        }
        return 5.0 * weight * exerciseSeconds / 3600.0;
    }

    public String getVideoUrl(Context context) {
        ActionListVo action = getCurrentAction();
        if (action == null) {
            return "";
        }
        return workoutVo.getVideoUrl(action.actionId);
    }
}

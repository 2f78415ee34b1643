/*
 * Loads 90 day workouts (three stage ids, day indices 0 to 29) and merges them into one WorkoutVo
 * with id 0.
 */
package app.main.core.ui.activity;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import exercise.ExerciseVo;
import kotlin.jvm.functions.Function0;
import library.workout.helper.WorkoutDataLoader;
import library.workout.helper.WorkoutHelper;

/**
 * Builds the WorkoutVo of every exercise the plans use: each action of the days of the three stages, once.
 */
public final class AllExerciseWorkoutVoInitializer implements Function0<WorkoutVo> {
    public static final AllExerciseWorkoutVoInitializer INSTANCE = new AllExerciseWorkoutVoInitializer();

    private static final long[] STAGE_IDS = {100001L, 100002L, 100003L};
    private static final int DAY_COUNT = 30;

    @Override
    public WorkoutVo invoke() {
        // Insertion order is kept, so the list follows first appearance: stage 100001 day 0 comes
        // first and stage 100003 day 29 comes last.
        Map<Integer, ActionListVo> actions = new LinkedHashMap<>();
        Map<Integer, ActionFrames> actionFramesMap = new HashMap<>();
        Map<Integer, ExerciseVo> exerciseVoMap = new HashMap<>();
        for (long stageId : STAGE_IDS) {
            for (int day = 0; day < DAY_COUNT; day++) {
                WorkoutVo dayVo = WorkoutDataLoader.getWorkoutVo(WorkoutHelper.getInstance(), stageId, day);
                for (ActionListVo action : dayVo.getDataList()) {
                    // The first copy of an action id wins. If action 12 shows up on stage 100001
                    // day 0 and again on stage 100003 day 5, the day 0 object is kept.
                    if (!actions.containsKey(action.actionId)) {
                        actions.put(action.actionId, action);
                    }
                }
                // putAll lets a later day replace an entry with the same key, the opposite of the
                // rule used for actions above.
                actionFramesMap.putAll(dayVo.getActionFramesMap());
                exerciseVoMap.putAll(dayVo.getExerciseVoMap());
            }
        }
        List<ActionListVo> dataList = new ArrayList<>(actions.values());
        return new WorkoutVo(0L, dataList, actionFramesMap, exerciseVoMap);
    }
}

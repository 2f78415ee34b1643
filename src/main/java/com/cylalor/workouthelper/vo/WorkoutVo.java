/*
 * Bundles one workout: its id, the ordered action list, and two lookup maps for frames and
 * exercise details, both keyed by action id. The intro, tip and video getters read the exercise
 * map and return an empty value when the id has no entry, because the resulting exception is
 * caught. getActionMap and isHasTips work out their answer on the first call and store it in a
 * field, so later changes to the exercise map are not seen. copy shares both maps with the
 * original and only replaces the list.
 */
package com.cylalor.workouthelper.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import exercise.ExerciseVo;
import exercise.TipVo;

public class WorkoutVo implements Serializable {
    private Map<Integer, ActionFrames> actionFramesMap;
    private HashMap<Integer, ActionVo> actionMap;
    private List<ActionListVo> dataList;
    private Map<Integer, ExerciseVo> exerciseVoMap;
    /**
     * Cache for isHasTips: 0 means not yet computed, 1 means no tips found, 2 means some exercise
     * has tips.
     */
    private int isHasTips = 0;
    private long workoutId;

    public WorkoutVo(long workoutId, List<ActionListVo> dataList, Map<Integer, ActionFrames> actionFramesMap, Map<Integer, ExerciseVo> exerciseVoMap) {
        this.workoutId = workoutId;
        this.dataList = dataList;
        this.actionFramesMap = actionFramesMap;
        this.exerciseVoMap = exerciseVoMap;
    }

    /**
     * The new instance uses the same map objects, so frame and exercise data stay shared, while
     * its caches start empty.
     */
    public WorkoutVo copy(List<ActionListVo> newList) {
        return new WorkoutVo(this.workoutId, newList, this.actionFramesMap, this.exerciseVoMap);
    }

    public Map<Integer, ActionFrames> getActionFramesMap() {
        return this.actionFramesMap;
    }

    @Deprecated
    public HashMap<Integer, ActionVo> getActionMap() {
        // Built once; keys whose exercise value is null get no entry.
        if (this.actionMap == null) {
            this.actionMap = new HashMap<>();
            for (Integer num : this.exerciseVoMap.keySet()) {
                ExerciseVo exerciseVo = this.exerciseVoMap.get(num);
                ActionVo actionVo = null;
                if (exerciseVo != null) {
                    actionVo = new ActionVo();
                    actionVo.id = exerciseVo.id;
                    actionVo.alternation = exerciseVo.alternation;
                    actionVo.imgPath = exerciseVo.imgPath;
                    actionVo.name = exerciseVo.name;
                    actionVo.speed = exerciseVo.speed;
                    actionVo.unit = exerciseVo.unit;
                }
                if (actionVo != null) {
                    this.actionMap.put(num, actionVo);
                }
            }
        }
        return this.actionMap;
    }

    public List<ActionListVo> getDataList() {
        return this.dataList;
    }

    public Map<Integer, ExerciseVo> getExerciseVoMap() {
        return this.exerciseVoMap;
    }

    public String getIntroMap(int actionId) {
        try {
            return this.exerciseVoMap.get(actionId).introduction;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public List<TipVo> getTip(int actionId) {
        try {
            return this.exerciseVoMap.get(actionId).tips;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public String getVideoUrl(int actionId) {
        try {
            return this.exerciseVoMap.get(actionId).videoUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public long getWorkoutId() {
        return this.workoutId;
    }

    public boolean isHasTips() {
        int i = this.isHasTips;
        if (i == 0) {
            for (Integer num : this.exerciseVoMap.keySet()) {
                List<TipVo> list = this.exerciseVoMap.get(num).tips;
                if (list != null && list.size() > 0) {
                    this.isHasTips = 2;
                    // Stops at the first exercise whose tip list is non-empty.
                    return true;
                }
            }
            this.isHasTips = 1;
            return false;
        } else if (i == 2) {
            return true;
        } else {
            return false;
        }
    }
}

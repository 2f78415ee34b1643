/*
 * One entry of a workout's action sequence, pointing at an action id with time, unit and rest
 * values.
 */
package com.cylalor.workouthelper.vo;

import java.io.Serializable;

public class ActionListVo implements Serializable {

    public int actionId;
    public int srcActionId;
    public int time;
    public String unit = null;
    public int rest = 0;

    public ActionListVo() {

    }

}

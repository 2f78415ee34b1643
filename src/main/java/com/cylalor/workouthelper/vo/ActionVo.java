/*
 * Flat action record that WorkoutVo.getActionMap builds by copying fields from each exercise
 * entry.
 */
package com.cylalor.workouthelper.vo;

import java.io.Serializable;

@Deprecated
public class ActionVo implements Serializable {
    public int id;
    public String name = "";
    public String unit = "";
    public String imgPath = "";
    public int speed = 1000;
    public boolean alternation = false;

    public ActionVo() {
    }

}

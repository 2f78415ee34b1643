/*
 * Mutable holder of drink reminder parameters that starts from built-in defaults, which callers
 * may overwrite through the setters without any range check. The factor fields are multiples of
 * the reminder interval, not absolute times, so with a one-hour interval each default 0.5 stands
 * for 30 minutes. Setters replace one field each and touch no other state.
 */
package app.preferences;

/**
 * 喝水提醒参数（远程配置 drink_config 的 JSON 可覆盖）
 */
public class DrinkSettings {

    /** 一天最多提醒次数 */
    private int drinkAlertMaxFactor = 3;
    /** 提醒时间后多久（间隔的倍数）内还可以提醒 */
    private double drinkAfterFactor = 0.5;
    /** 提醒时间前多久（间隔的倍数）开始提醒 */
    private double drinkBeforeFactor = 0.5;
    /** 两次提醒之间至少间隔（间隔的倍数） */
    private double drinkProtectFactor = 0.5;
    /** 每天目标杯数 */
    private int drinkTarget = 8;
    /**
     * Starts as true; only the getter and setter below read or change it.
     */
    private boolean drinkKeeperEnable = true;

    public int getDrinkAlertMaxFactor() {
        return drinkAlertMaxFactor;
    }

    public void setDrinkAlertMaxFactor(int drinkAlertMaxFactor) {
        this.drinkAlertMaxFactor = drinkAlertMaxFactor;
    }

    public double getDrinkAfterFactor() {
        return drinkAfterFactor;
    }

    public void setDrinkAfterFactor(double drinkAfterFactor) {
        this.drinkAfterFactor = drinkAfterFactor;
    }

    public double getDrinkBeforeFactor() {
        return drinkBeforeFactor;
    }

    public void setDrinkBeforeFactor(double drinkBeforeFactor) {
        this.drinkBeforeFactor = drinkBeforeFactor;
    }

    public double getDrinkProtectFactor() {
        return drinkProtectFactor;
    }

    public void setDrinkProtectFactor(double drinkProtectFactor) {
        this.drinkProtectFactor = drinkProtectFactor;
    }

    public int getDrinkTarget() {
        return drinkTarget;
    }

    public void setDrinkTarget(int drinkTarget) {
        this.drinkTarget = drinkTarget;
    }

    public boolean getDrinkKeeperEnable() {
        return drinkKeeperEnable;
    }

    public void setDrinkKeeperEnable(boolean drinkKeeperEnable) {
        this.drinkKeeperEnable = drinkKeeperEnable;
    }
}

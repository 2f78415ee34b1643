/*
 * Reads and writes workout settings as strings in the private SharedPreferences file
 * workouthelper_sp, under keys for the remote config, the update config and the config. Every
 * method is synchronized on the class, so these calls don't interleave with each other.
 */
package app.workout4;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件存储类
 */
public final class WorkoutPrefs {

    /**
     * 获取预设置
     */
    public static synchronized SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("workouthelper_sp", Context.MODE_PRIVATE);
    }

    /**
     * 获取远端配置
     */
    public static synchronized String getRemoteConfig(Context context) {
        // A missing remote config reads as an empty string, while getUpdateConfig returns the
        // caller's default.
        return getString2(context, "service_workout_remoteconfig", "");
    }

    /**
     * 获取更新配置
     */
    public static synchronized String getUpdateConfig(Context context, String s) {
        return getString2(context, "service_workout_update_config", s);
    }

    /**
     * 获取配置
     *
     * @param key   SP key
     * @param value 默认值
     */
    public static synchronized String getString2(Context context, String key, String value) {
        return getPrefs(context).getString(key, value);
    }

    /**
     * 存储配置
     */
    public static synchronized void setConfig(Context context, String config) {
        // Stored through putString2, whose commit() writes to disk before returning; its boolean
        // result is ignored.
        putString2(context, "service_workout_config", config);
    }

    /**
     * 保存远程配置
     */
    public static synchronized void setRemoteConfig(Context context, String remoteConfig) {
        saveRemoteConfig(context, remoteConfig);
    }

    /**
     * 保存更新配置
     */
    public static synchronized void setUpdateConfig(Context context, String localConfig) {
        putString2(context, "service_workout_update_config", localConfig);
    }

    /**
     * 保存远程配置
     */
    public static synchronized void saveRemoteConfig(Context context, String config) {
        // apply() updates memory at once but writes to disk in the background, unlike commit() in
        // putString2.
        getPrefs(context).edit().putString("service_workout_remoteconfig", config).apply();
    }

    /**
     * 存储 String 到 SP 中
     *
     * @param context SP context
     * @param key     SP key
     * @param val     SP value
     */
    public static synchronized void putString2(Context context, String key, String val) {
        getPrefs(context).edit().putString(key, val).commit();
    }
}

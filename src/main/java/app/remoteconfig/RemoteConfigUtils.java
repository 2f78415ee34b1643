/*
 * Returns defaultValue unchanged for every key, null included.
 */
package app.remoteconfig;

/**
 * 远程配置读取。Firebase Remote Config 不可用（没有服务），只有默认值。
 */
public final class RemoteConfigUtils {

    public static String getString(String key, String defaultValue) {
        return defaultValue;
    }
}

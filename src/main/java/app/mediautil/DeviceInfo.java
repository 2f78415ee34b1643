package app.mediautil;

import android.os.Build;

/** Facts about the device the media code runs on. */
public final class DeviceInfo {
    /** The device's API level. */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private DeviceInfo() {
    }
}

/*
 * Wraps a native library with static methods that decode byte buffers and read text from assets or
 * files. The library loads once when the class is initialised, and loaded records whether that
 * worked. Each wrapper calls native code only when loaded is true, and every failure is caught and
 * printed, so nothing is thrown to callers.
 */
package com.zj.lib.zoe;

import android.content.res.AssetManager;

public class ZoeUtils {

    /**
     * False when the library could not be loaded; catching Throwable also covers
     * UnsatisfiedLinkError.
     */
    public static boolean loaded = false;

    private static native void decodeAudioNative(byte[] bytesIn, int byteSize, int bits, long bytesOut);

    private static native void decodeNative(byte[] bytesIn, int byteSize, int bits, long bytesOut);

    private static native String getAllJsonNative(AssetManager manager, String urlName);

    private static native String readFileNative(String path);

    private static native String stringTwistNative(String str, char[] key);

    static {
        try {
            System.loadLibrary("zoecore");
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
            e.printStackTrace();
        }
    }

    public static void decodeBytes(byte[] bytesIn, int byteSize, int bits, long bytesOut) {
        try {
            // When the library is missing, the call is skipped and the output is left as it was.
            if (loaded) {
                decodeNative(bytesIn, byteSize, bits, bytesOut);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void decodeAudioBytes(byte[] bytesIn, int byteSize, int bits, long bytesOut) {
        try {
            if (loaded) {
                decodeAudioNative(bytesIn, byteSize, bits, bytesOut);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getAllJson(AssetManager assets, String fileName) {
        try {
            if (loaded) {
                return getAllJsonNative(assets, fileName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null means either the library is missing or the native call threw.
        return null;
    }

    public static String readFile(String urlName) {
        try {
            if (loaded) {
                return readFileNative(urlName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Loads the native library secore when the class initializes and exposes its native methods.
 */
package ltd.sd.decode;

import android.content.res.AssetManager;

// ============================================================
// 解密 API
// ============================================================

public class Decoder {

    public static boolean libraryLoaded = false;

    static {
        // Any load failure is caught, so class initialization still succeeds. libraryLoaded then
        // stays false, and calling a native method would throw UnsatisfiedLinkError, so the flag
        // can be checked before any call.
        try {
            System.loadLibrary("secore");
            libraryLoaded = true;
        } catch (Throwable e) {
            libraryLoaded = false;
            e.printStackTrace();
        }
    }

    public static native void decodeNative(byte[] bytes, int length, int k, long time);
    public static native byte[] decodeBytesNative(String k, String v);
    public static native String getAllJsonNative(AssetManager fileName,String strings);
    public static native String readFileNative(String fileName);
    public static native byte[] decodeZipNative(byte[] zipBytes);
    public static native void decodeAudioNative(byte[] bytes, int length, int k, long time);
}

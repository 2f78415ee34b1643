/*
 * Adds an error callback to the player callback it extends.
 */
package app.workout4;

/**
 * 网页视频播放回调
 */
public interface WebVideoCallback extends VideoLauncher.PlayerCallback {

    void onError();
}

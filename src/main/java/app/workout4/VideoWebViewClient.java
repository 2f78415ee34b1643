/*
 * Reports a VideoLauncher page's load time and errors to the event log, and keeps the WebView from
 * following links itself. Every navigation is swallowed; in leap mode the target URL is handed to
 * an outside browser instead.
 */
package app.workout4;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics.EventLogger;

/**
 * 视频 WebViewClient
 */
public final class VideoWebViewClient extends WebViewClient {

    public final VideoLauncher player;
    /**
     * Compared with System.currentTimeMillis(), so it must come from the same clock.
     */
    public final long startTime;

    /**
     * 构造函数
     */
    public VideoWebViewClient(VideoLauncher player, long time) {
        this.player = player;
        this.startTime = time;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Elapsed time is in whole seconds by integer division, so 2500 ms logs pageFinished:2s.
        super.onPageFinished(webView, url);

        // 统计页面加载耗时
        EventLogger.log(this.player.activity, "action_web_video",
                "pageFinished:" + ((System.currentTimeMillis() - startTime) / 1000L) + "s");
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);

        EventLogger.log(this.player.activity, "action_web_video",
                "error:" + Build.VERSION.SDK_INT + "::" + error.getErrorCode() + "::" + error.getDescription().toString());
        // Marks the launcher as failed, then passes the error on to its callback, which the cast
        // requires to be a WebVideoCallback.
        this.player.hasError = true;
        ((WebVideoCallback) this.player.callback).onError();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {

        // 使用 leap 视频时，跳转 chrome 播放
        if (this.player.leapEnabled && this.player.activity != null) {
            EventLogger.log(this.player.activity, "exepreview_youtube_click",
                    this.player.videoId + "->" + this.player.source);

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The browser package set here is tried first. If starting it throws, the package is
            // cleared and any handler for the URL is tried, and a second failure is ignored.
            intent.setPackage("com.android.chrome");
            EventLogger.log(this.player.activity, "action_web_video", "click_sub");

            try {
                this.player.activity.startActivity(intent);
            } catch (Exception e) {
                try {
                    intent.setPackage(null);
                    this.player.activity.startActivity(intent);
                } catch (Exception e2) {
                }
            }
        }
        // Returning true in every case means the WebView never loads the clicked URL itself, so
        // outside leap mode the click is simply dropped.
        return true;
    }
}

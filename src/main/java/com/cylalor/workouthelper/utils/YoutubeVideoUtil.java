/*
 * Plays a YouTube video inside a WebView by loading a bundled HTML page from the app's assets. The
 * page gets the video ID, the start time, the activity name and the package as query parameters. A
 * JavaScript bridge is registered under the activity name. load builds the WebView and reports
 * through VideoCallback, while pause and release drive the page with javascript: URLs. A page
 * error sets failed, so a later load on the same instance reports onError at once; openInYoutube
 * opens the video outside the app.
 */
package com.cylalor.workouthelper.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import calvavan.legsworkout.buttandleg.R;

import lib.analytics.event.AnalyticsUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeVideoUtil {
    public WebView webView;
    /**
     * This is the last dot-separated part of the activity's local class name; it is used both as
     * the JavaScript interface name and as the activityname query parameter.
     */
    public String activityName;
    public String videoUrl;
    public VideoCallback callback;
    public Activity activity;

    public VideoJsBridge jsBridge;
    /**
     * This is set by onReceivedError; once it is true, load skips building a WebView and calls
     * onError directly.
     */
    public boolean failed = false;
    public String packageName;

    public YoutubeVideoUtil(Activity activity, String videoUrl) {
        this.activity = activity;
        String localClassName = activity.getLocalClassName();
        if (TextUtils.isEmpty(localClassName)) {
            activityName = "";
        } else {
            // For example, "ui.InfoActivity" gives "InfoActivity". A name made only of dots splits
            // to an empty array, hence the length check.
            String[] spl = localClassName.split("\\.");
            if (spl != null && spl.length != 0) {
                activityName = spl[spl.length - 1];
            } else {
                activityName = "";
            }
        }
        packageName = activity.getPackageName();
        this.videoUrl = videoUrl;
        failed = false;
    }

    public void load(ViewGroup webViewContainer, VideoCallback callback) {
        if (activity == null || webViewContainer == null) {
            return;
        }
        // The callback is stored because the WebViewClient reads it later, when a page error
        // arrives.
        this.callback = callback;

        if (failed) {
            callback.onError();
            return;
        }
        // The start time lets onPageFinished log the elapsed whole seconds; integer division
        // turns, for example, 2500 ms into "pageFinished:2s".
        final long startTime = System.currentTimeMillis();
        AnalyticsUtils.logEvent(activity, "action_web_video", "web_init");
        try {
            webView = new WebView(activity);
            webView.setBackgroundColor(activity.getResources().getColor(R.color.black));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clearing the container first means a repeated load replaces any earlier WebView
            // instead of stacking a second one.
            webViewContainer.removeAllViews();
            webViewContainer.addView(webView, params);
            webView.getSettings().setJavaScriptEnabled(true);
            jsBridge = new VideoJsBridge();
            // The page's script can reach the bridge's methods through the activity name.
            webView.addJavascriptInterface(jsBridge, activityName);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are stale, and fetches
            // from the network only on a cache miss.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.loadUrl(buildVideoUrl("file:////android_asset" + File.separator + "pauseVideo" + File.separator + "webvideo.html"));
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    AnalyticsUtils.logEvent(activity, "action_web_video", "pageFinished:" + (System.currentTimeMillis() - startTime) / 1000 + "s");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true blocks every navigation, so taps on links inside the player
                    // never leave the bundled page.
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // WebResourceError's getErrorCode and getDescription exist only from API 23,
                    // hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AnalyticsUtils.logEvent(activity, "action_web_video", "error:" + Build.VERSION.SDK_INT + "::" + error.getErrorCode() + "::" + error.getDescription().toString());
                    } else {
                        AnalyticsUtils.logEvent(activity, "action_web_video", "error:" + Build.VERSION.SDK_INT + "::" + error.toString());
                    }
                    failed = true;
                    YoutubeVideoUtil.this.callback.onError();
                }
            });
            // This is called synchronously, as soon as loadUrl has started the load; a later page
            // error still arrives through onReceivedError.
            YoutubeVideoUtil.this.callback.onReady();
        } catch (Throwable e) {
            e.printStackTrace();
            YoutubeVideoUtil.this.callback.onError();
        }

    }

    public void release() {
        callback = null;
        if (webView != null) {
            if (jsBridge != null) {
                // These page functions are called only when the bridge was registered, meaning
                // load got past that step.
                webView.loadUrl("javascript:stopVideo()");
                webView.loadUrl("javascript:clearVideo()");
                jsBridge = null;
            }
            // Teardown order: stop loading, detach the clients, disable JavaScript, and clear the
            // cache including disk files before destroying the WebView; an exception from destroy
            // is logged, and the reference is still cleared.
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView = null;
        }
    }

    public void pause() {
        // Before load or after release, this does nothing.
        if (jsBridge != null && webView != null) {
            webView.loadUrl("javascript:pauseVideo()");
        }
    }

    /**
     * Builds a youtube video WebView request.
     */
    public final String buildVideoUrl(String tempFile) {
        return tempFile + "?videoid=" + extractVideoId(videoUrl) + "&activityname=" + activityName + "&devicetype=1&gotime=" + getVideoStartTime() + "&pkg=" + packageName;
    }

    /**
     * Reads the start time in seconds from the video URL's t parameter,
     * e.g. #t=1m21s, #t=45s or #t=45.
     */
    private int getVideoStartTime() {
        // A result of 0 means "from the start"; it is also what comes back for a null URL, a
        // missing t parameter, or a value that fails to parse, since every exception is caught.
        int result = 0;
        try {
            String[] separators = {"&t=", "#t=", "&#t="};
            String videoParams;
            int secondsIndex;
            // Separators are tried in order, and the break keeps only the first one found. For
            // "&#t=", the earlier "#t=" already matches.
            for (String separator : separators) {
                secondsIndex = videoUrl.lastIndexOf(separator);
                if (secondsIndex != -1) {
                    videoParams = videoUrl.substring(secondsIndex + separator.length());
                    // For example, "1m21s" gives 1*60+21 = 81; "45s" has its "s" last and gives
                    // 45; "1m" has no "s" and is not all digits, so it gives 0.
                    if (videoParams.contains("m") && videoParams.contains("s")) {
                        int first = Integer.parseInt(videoParams.substring(0, videoParams.indexOf("m")));
                        int second = Integer.parseInt(videoParams.substring(videoParams.indexOf("m") + 1, videoParams.indexOf("s")));
                        result = first * 60 + second;
                    } else if (videoParams.indexOf("s") == videoParams.length() - 1) {
                        result = Integer.parseInt(videoParams.substring(0, videoParams.indexOf("s")));
                    } else {
                        // 以秒数作为参数
                        if (TextUtils.isDigitsOnly(videoParams)) {
                            result = Integer.parseInt(videoParams);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Extracts the YouTube video ID from a YouTube URL.
     */
    public final String extractVideoId(String videoUrl) {
        // A null or blank URL gives null, while a URL with no match gives an empty string.
        if (videoUrl == null || videoUrl.trim().length() <= 0) return null;
        String pattern =
                "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(videoUrl);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    public void openInYoutube() {
        if (activity == null) {
            return;
        }
        String videoId = extractVideoId(videoUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("vnd.youtube:" + videoId));
        Intent intent2 = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                activity.startActivity(intent2);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public interface VideoCallback {
        void onReady();

        void onError();
    }

    public class VideoJsBridge {

        @JavascriptInterface
        public void gareport(final String ac, final String category, final String action, final String label) {
            if (activity != null) {
                AnalyticsUtils.logEventParams(activity, "action_webvideo", new String[]{"t_category", "t_action", "t_label"}, new String[]{category, action, label});
            }
        }

        // Simulates a tap in the middle of the WebView to start playback
        @JavascriptInterface
        public void analogPlayVideo() {
            if (webView != null) {
                // JavascriptInterface methods run on a WebView background thread, so the tap is
                // posted to the UI thread and sent after 1200 ms.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(webView != null){
                                // Before layout the width and height are 0, so no tap is sent.
                                float x = webView.getWidth() / 2;
                                float y = webView.getHeight() / 2;
                                if (webView != null && x > 0 && y > 0) {
                                    long downTime = SystemClock.uptimeMillis();
                                    // A down event and an up event 90 ms apart at the same point
                                    // form a tap; both are recycled afterwards to return them to
                                    // the MotionEvent pool.
                                    MotionEvent motionEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN,
                                            x, y, 0);
                                    webView.onTouchEvent(motionEvent);
                                    MotionEvent upEvent = MotionEvent.obtain(downTime, downTime + 90, MotionEvent.ACTION_UP,
                                            x, y, 0);
                                    webView.onTouchEvent(upEvent);
                                    motionEvent.recycle();
                                    upEvent.recycle();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1200);
            }
        }
    }
}

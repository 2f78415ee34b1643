/*
 * Sets up and tears down a web video player for one activity. The constructor picks the video
 * address, swapping in a remotely configured leap address when one exists for the video id, and
 * logs which one was chosen. buildUrl turns that address into a player page URL with the extracted
 * id, the short activity name, a start offset and the package. openInYoutube hands the video to an
 * outside app or site instead. JsBridge takes calls from the page's script, and release() stops
 * the page video and destroys the WebView.
 */
package app.workout4;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.analytics.EventLogger;
import app.daily.home.LogUtils;
import app.remoteconfig.RemoteConfigUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放
 */
public final class VideoLauncher {
    public final Activity activity;
    public boolean leapEnabled = false;  // 如果有 leap 地址，则使用 leap
    public final String activityName;
    public final String packageName;
    public final String source;
    public String videoUrl;
    public final int videoId;
    /**
     * release() clears the WebView, bridge and callback, and only calls the page's stop and clear
     * functions when the bridge is set.
     */
    public WebView webView;
    public JsBridge jsBridge;
    public PlayerCallback callback;
    /**
     * Set to true by VideoWebViewClient when the page reports a load error.
     */
    public boolean hasError = false;

    /**
     * 构造函数：进入播放页面调用
     */
    public VideoLauncher(FragmentActivity activity, int videoId, String videoUrl, String source) {
        this.hasError = false;
        this.activity = activity;

        // Keeps only the last dotted segment of the local class name, so ui.PlayerActivity becomes
        // PlayerActivity; an empty name gives an empty string.
        String actName = activity.getLocalClassName();
        String[] split;
        if (!TextUtils.isEmpty(actName) && (split = actName.split("\\.")) != null
                && split.length != 0) {
            actName = split[split.length - 1];
        } else {
            actName = "";
        }

        this.activityName = actName;
        this.packageName = activity.getPackageName();
        this.videoUrl = videoUrl;
        this.videoId = videoId;
        this.source = source;
        this.hasError = false;

        // 使用 leap 视频
        final String config = RemoteConfigUtils.getString("leapvideo_config", "");
        // The remote value is a JSON object keyed by the video id as text, so id 12 looks up key
        // 12. Malformed JSON is printed and the given address is kept.
        String leapUrl = "";
        if (!TextUtils.isEmpty(config)) {
            try {
                final JSONObject cof = new JSONObject(config);
                if (cof.has("" + videoId)) {
                    leapUrl = cof.getString("" + videoId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only a non-empty entry replaces the address and turns on leap mode, which both buildUrl
        // and VideoWebViewClient check.
        if (!TextUtils.isEmpty(leapUrl)) {
            this.videoUrl = leapUrl;
            this.leapEnabled = true;
        }

        // 打点 统计
        EventLogger.log(activity, "exepreview_click_video",
                this.videoId + "->" + this.source + "->" + (this.leapEnabled ? "leap" : "third"));
    }

    /**
     * 获取视频 id
     *
     * @param url 视频地址
     * @return 视频 id，地址为空时返回 null
     */
    public static String extractVideoId(String url) {
        // A null or blank address gives null, while an address the pattern doesn't match gives an
        // empty string.
        if (url == null || url.trim().length() <= 0) {
            return null;
        } else {
            String expression = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";
            Pattern pattern = Pattern.compile(expression, 2);
            Matcher matcher = pattern.matcher(url);
            String videoId = "";
            if (matcher.find()) {
                videoId = matcher.group(1);
            }

            return videoId;
        }
    }

    public final void release() {
        this.callback = null;
        if (this.webView != null) {

            if (this.jsBridge != null) {
                // 停止并清除网页中的视频
                this.webView.loadUrl("javascript:stopVideo()");
                this.webView.loadUrl("javascript:clearVideo()");
                this.jsBridge = null;
            }
            // Loading, both clients and JavaScript are cut off before the cache is cleared and the
            // view destroyed. A failure in destroy() is only printed, and nulling the field makes
            // a second release() skip this block.
            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearCache(true);
            this.webView.removeAllViews();

            try {
                this.webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.webView = null;
        }
    }

    /**
     * 构建 youtube video 地址
     */
    public final String buildUrl(String host) {
        // gotime is left open here and completed below with the start offset in seconds.
        String url = host + "?videoid=" + extractVideoId(this.videoUrl)
                + "&activityname=" + this.activityName + "&devicetype=1&gotime=";

        // 解析视频地址中的起始时间
        int time = 0;
        try {
            // 支持解析的参数: &t= #t= &#t=
            String[] pix = new String[]{
                    "&t=", "#t=", "&#t="
            };
            // Markers are tried in order and the first one found wins, using its last occurrence.
            // The text after it may be 1m30s (90), 45s (45) or 45 (45); any other form leaves 0.
            for (int i = 0; i < pix.length; i++) {
                int index = this.videoUrl.lastIndexOf(pix[i]);
                if (index != -1) {
                    String s = this.videoUrl.substring(index + pix[i].length());
                    int minute = 0;
                    int second = 0;
                    if (s.contains("m") && s.contains("s")) {
                        minute = Integer.parseInt(s.substring(0, s.indexOf("m")));
                        second = Integer.parseInt(s.substring(s.indexOf("m") + 1, s.indexOf("s")));
                    } else if (s.indexOf("s") == s.length() - 1) {
                        second = Integer.parseInt(s.substring(0, s.indexOf("s")));
                    } else if (TextUtils.isDigitsOnly(s)) {
                        second = Integer.parseInt(s);
                    }
                    // time is set only after every parse succeeds, so a NumberFormatException
                    // caught below leaves gotime at 0.
                    time = minute * 60 + second;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        url = url + time + "&pkg=" + this.packageName;

        // leap 时添加变量
        if (this.leapEnabled) {
            url = LogUtils.concat(url, "&selfvideo=1");
        }
        return url;
    }

    /**
     * 跳转 youtube 播放
     */
    public final void openInYoutube() {
        if (this.activity == null) {
            return;
        }
        // The app scheme is tried first. If starting it throws, for instance when no installed app
        // handles vnd.youtube, the same id opens as a web watch page, and a second failure is only
        // printed.
        final String videoid = extractVideoId(this.videoUrl);
        final Intent mobileIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoid));
        final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoid));
        try {
            this.activity.startActivity(mobileIntent);
        } catch (Exception e) {
            try {
                this.activity.startActivity(webIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * JS 交互处理类
     */
    public final class JsBridge {
        /**
         * 上报统计事件
         *
         * @param screenName
         * @param eventCategory
         * @param eventAction
         * @param eventLabel
         */
        @JavascriptInterface
        public final void gareport(String screenName, String eventCategory, String eventAction, String eventLabel) {
            // Callable from the page's script. It logs category, action and label as
            // action_webvideo parameters, and does nothing when there is no activity.
            if (VideoLauncher.this.activity != null) {
                EventLogger.logWithParams(VideoLauncher.this.activity, "action_webvideo", new String[]{
                        "t_category", "t_action", "t_label"
                }, new String[]{
                        eventCategory, eventAction, eventLabel
                });
            }
        }

        /**
         * 模拟点击播放
         */
        @JavascriptInterface
        public final void analogPlayVideo() {
            // Script calls arrive off the UI thread, so the tap is posted to the WebView to run
            // 1200 ms later. The field is read again at that point because release() may have
            // cleared it in the meantime.
            final View target = VideoLauncher.this.webView;
            if (target != null) {
                target.postDelayed(() -> {
                    try {
                        final View view = VideoLauncher.this.webView;
                        if (view != null) {
                            // The tap lands at the view's centre, so a 1080 by 600 view gives
                            // (540, 300). It is skipped while either size is zero, as before
                            // layout.
                            final float click_delay_down_x = view.getWidth() / 2;
                            final float click_delay_down_y = VideoLauncher.this.webView.getHeight() / 2;
                            if (view != null && click_delay_down_x > 0 && click_delay_down_y > 0) {
                                final long clickTime = SystemClock.uptimeMillis();
                                MotionEvent eventDown = MotionEvent.obtain(clickTime, clickTime, MotionEvent.ACTION_DOWN, click_delay_down_x, click_delay_down_y, 0);
                                view.onTouchEvent(eventDown);
                                // The up event is stamped 90 ms after the down event so the pair
                                // reads as a short tap; both events are recycled after dispatch.
                                MotionEvent eventUp = MotionEvent.obtain(clickTime, clickTime + 90L, MotionEvent.ACTION_UP, click_delay_down_x, click_delay_down_y, 0);
                                view.onTouchEvent(eventUp);
                                eventDown.recycle();
                                eventUp.recycle();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, 1200L);
            }
        }

    }

    public interface PlayerCallback {
    }
}

/*
 * Shows the detail screen for the session's current action: its animation, title, optional
 * per-side line, introduction and a button that switches between the animation and an embedded web
 * video. restoreState fills the text, frames and video key from the session, and the watch status
 * from saved state or o. setupView then puts them into the views found by bindViews. watchStatus
 * is the shared toggle: onClick, setupView and the video-end callback each change it together with
 * showWatchVideo or showAnimation. loadVideoPage creates the WebVideoLoader only when needed; l0
 * and the toggle pause it, and b0 or the end of the video releases it.
 */
package app.workout.session;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.actionplayview.ActionPlayView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;

import analytics.Analytics;
import calvavan.legsworkout.buttandleg.R;
import app.util2.Navigation;
import webvideo.VideoWebViewClient;
import webvideo.WebVideoLoader;
import workoutdata.ActionInfo;
import app.billing.WorkoutStatus;

import java.io.File;

public class InfoFragment extends WorkoutFragment implements View.OnClickListener {
    public ConstraintLayout mainContainer;
    public View backButton;
    public TextView actionNameView;
    public TextView alternationView;
    public TextView introduceView;
    public ViewGroup nativeAdLayout;
    public View watchVideoButton;
    public ImageView watchVideoIcon;
    public TextView watchVideoText;
    public ViewGroup webviewContainer;
    /**
     * 0 means the animation view is shown, and any other value means the web video was asked for.
     * j0 saves it and restoreState reads it back.
     */
    public int watchStatus = 0;
    public ActionFrames frames;
    public ActionListVo actionItem;
    /**
     * When this is empty, setupView hides the watch button and returns before the video page can
     * be loaded.
     */
    public String videoKey;
    public String introduction;
    public String actionTitle;
    public String alternationText;
    /**
     * restoreState always sets this to true, so setupView always shows and starts the progress
     * views.
     */
    public boolean showProgress;
    public boolean isTimeBased;

    // webview video
    public WebVideoLoader videoLoader;

    @Override
    public final Animation createAnimation(int transit, boolean enter) {
        return null;
    }

    @Override
    public void b0() {
        super.b0();
        // Nulling after release makes a later loadVideoPage build a fresh loader instead of
        // reusing a released one.
        if (videoLoader != null) {
            videoLoader.release();
            videoLoader = null;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.wp_fragment_info;
    }

    @Override
    public void bindViews() {
        actionPlayView = (ActionPlayView) findViewById(R.id.info_action_play_view);
        progressBgLayout = (LinearLayout) findViewById(R.id.info_progress_bg_layout);
        progressBar = (ProgressBar) findViewById(R.id.info_progress_bar);
        backButton = findViewById(R.id.info_btn_back);
        actionNameView = (TextView) findViewById(R.id.info_tv_action_name);
        alternationView = (TextView) findViewById(R.id.info_tv_alternation);
        introduceView = (TextView) findViewById(R.id.info_tv_introduce);
        nativeAdLayout = (ViewGroup) findViewById(R.id.info_native_ad_layout);
        watchVideoButton = findViewById(R.id.info_btn_watch_video);
        watchVideoIcon = (ImageView) findViewById(R.id.info_iv_watch_video);
        watchVideoText = (TextView) findViewById(R.id.info_tv_watch_video);
        webviewContainer = (ViewGroup) findViewById(R.id.info_webview_container);
        mainContainer = (ConstraintLayout) findViewById(R.id.info_main_container);
    }

    @Override
    public void setupView(Bundle savedInstanceState) {
        super.setupView(savedInstanceState);

        // restore state & args
        restoreState(savedInstanceState);
        // set up the transition of the main container
        setupTransition(mainContainer);
        // play animation
        if (actionPlayView != null && frames != null) {
            actionPlayView.setPlayer(getPlayer());
            actionPlayView.a(frames);
        }
        // back button
        if (backButton != null) backButton.setOnClickListener(this);
        // set action texts
        // set action name
        if (actionNameView != null) actionNameView.setText(actionTitle);
        // set alternation
        if (alternationView != null) {
            // Null or empty text (time-based or non-alternating actions) hides the line with GONE,
            // so it takes no space in the layout.
            if (!TextUtils.isEmpty(alternationText)) {
                alternationView.setVisibility(View.VISIBLE);
                alternationView.setText(alternationText);
            } else {
                alternationView.setVisibility(View.GONE);
            }
        }
        // set introduce
        if (introduceView != null) introduceView.setText(introduction);
        if (actionPlayView != null) actionPlayView.setOnClickListener(this);

        // show progress
        if (showProgress) {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            if (progressBgLayout != null) progressBgLayout.setVisibility(View.VISIBLE);
            startProgress(progressBar, progressBgLayout);
        } else {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (progressBgLayout != null) progressBgLayout.setVisibility(View.GONE);
        }

        // show watch video button
        if (watchVideoButton != null) {
            // Without a video key the method returns here, so the watchStatus branch below never
            // runs and no webview is created, even if watchStatus was restored as nonzero.
            if (TextUtils.isEmpty(videoKey)) {
                watchVideoButton.setVisibility(View.INVISIBLE);
                showWatchVideo();
                return;
            } else {
                watchVideoButton.setVisibility(View.VISIBLE);
                watchVideoButton.setOnClickListener(this);
            }
        }
        // A nonzero restored status goes straight back to the video view and loads or reuses the
        // page.
        if (watchStatus == 0) {
            showWatchVideo();
        } else {
            // play video or animation
            showAnimation();
            loadVideoPage();
        }
    }

    /**
     * Builds the WebVideoLoader and its WebView inside webviewContainer, or only switches to the
     * video view when a loader already exists. Returns without effect when T() fails or I() is
     * null.
     */
    public final void loadVideoPage() {
        if (!T()) return;
        if (I() == null) return;
        if (videoLoader != null) {  // a loader already exists, only switch the views
            showAnimation();
            return;
        }
        String status = "";
        // Maps WorkoutStatus.state 0, 1 and 2 to "ready", "exe" and "rest" for the loader; any
        // other state leaves the status string empty.
        switch (WorkoutStatus.state) {
            case 0:
                status = "ready";
                break;
            case 1:
                status = "exe";
                break;
            case 2:
                status = "rest";
                break;
        }
        FragmentActivity activity = I();
        WebVideoLoader loader = new WebVideoLoader(activity, actionItem.actionId, videoKey, status);
        // The loader is stored before the checks below, so from here on later calls take the early
        // switch-views path until it is released.
        videoLoader = loader;
        ViewGroup container = webviewContainer;
        VideoEndListener listener = new VideoEndListener();
        if (activity != null && container != null) {
            loader.callback = listener;
            // When the loader reports skipWebVideo, no webview is built and the end callback runs
            // at once: it resets the toggle and opens the video in an external app.
            if (loader.skipWebVideo) {
                listener.onVideoEnd();
            } else {
                long startTime = System.currentTimeMillis();
                Analytics.logEvent(activity, "action_web_video", "web_init");
                try {
                    // load the local video page into a new webview
                    loader.webView = new WebView(activity);
                    loader.webView.setBackgroundColor(Color.parseColor("#000000"));
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Clearing the container first keeps only this one webview in it.
                    container.removeAllViews();
                    container.addView(loader.webView, params);
                    // JavaScript is turned on before the page loads so that the page can call the
                    // bridge registered under loader.jsInterfaceName.
                    loader.webView.getSettings().setJavaScriptEnabled(true);
                    loader.jsBridge = loader.new JsBridge();
                    loader.webView.addJavascriptInterface(loader.jsBridge, loader.jsInterfaceName);
                    loader.webView.getSettings().setDefaultTextEncodingName("utf-8");
                    // LOAD_CACHE_ELSE_NETWORK uses any cached copy, however old, and goes to the
                    // network only when nothing is cached.
                    loader.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    String separator = File.separator;
                    loader.webView.loadUrl(loader.buildUrl(
                            "file:////android_asset" + separator + "pauseVideo" + separator + "webvideo.html"));
                    loader.webView.setWebViewClient(new VideoWebViewClient(loader, startTime));
                    // The switch to the video view happens only if T() still passes after the
                    // setup.
                    if (T()) {
                        showAnimation();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    listener.onVideoEnd();
                }
            }
        }
    }

    /**
     * Callback the loader fires when its video ends. It is also called directly when the web video
     * is skipped or its setup throws.
     */
    private class VideoEndListener implements WebVideoLoader.Callback {

        /**
         * Returns to the animation view and status 0, gives the video to an external app, then
         * releases the loader.
         */
        public void onVideoEnd() {
            showWatchVideo();
            watchStatus = 0;
            if (videoLoader != null) {
                Activity activity = videoLoader.activity;
                if (activity != null) {
                    // The id is parsed from the loader's videoKey and used by both intents below.
                    String videoId = WebVideoLoader.parseVideoId(videoLoader.videoKey);
                    // use vnd.youtube: URI scheme for Intent
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                    // if Youtube doesn't exists, open URL in browser
                    final Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                    // The vnd.youtube intent is tried first. startActivity throws when no app
                    // handles it, and then the https watch URL is tried instead. A second failure
                    // is only logged.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        try {
                            activity.startActivity(intent2);
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
                // release
                videoLoader.release();
                // Nulling after release lets the next loadVideoPage build a new loader instead of
                // taking the switch-views shortcut.
                videoLoader = null;
            }

            // The ad layout is hidden only while T() passes.
            if (T()) {
                if (nativeAdLayout != null) nativeAdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the display fields from the session's current item, and must run before setupView
     * populates the views. The watch status comes from savedInstanceState first, then from o under
     * "info_watch_status", and otherwise is 0.
     */
    public void restoreState(Bundle savedInstanceState) {
        BaseBundle arg = o;
        if (savedInstanceState != null) {
            watchStatus = savedInstanceState.getInt("state_watch_status");
        } else if (arg != null) {
            watchStatus = arg.getInt("info_watch_status", 0);
        } else {
            watchStatus = 0;
        }

        // current action
        ActionInfo info = session.getActionInfo(false);
        actionItem = session.getCurrentItem(false);
        isTimeBased = session.isTimeBased();

        // set alternation
        if (info.isAlternating && !isTimeBased) {
            // Each side gets half the count: time 20 gives the wp_each_side text followed by " x
            // 10".
            alternationText = getString(R.string.wp_each_side) + " x " + actionItem.time / 2;
        } else {
            alternationText = null;
        }

        // set action texts
        // set action name
        actionTitle = info.name + " x " + actionItem.time;
        // Time-based items show seconds instead of a count: with time 30, the title "name x 30"
        // becomes "name 30s".
        if (isTimeBased) {
            actionTitle = info.name + " " + actionItem.time + "s";
        }

        // set introduce
        introduction = info.introduction;

        // video key and animation frames
        I();
        videoKey = session.getVideoKey();
        // Frames are looked up by the current item's actionId and may be null; setupView checks
        // for null before playing them.
        frames = session.getFrames(session.getCurrentItem(false).actionId);

        // show progress
        showProgress = true;
    }

    /**
     * Puts the screen in the animation state: the button offers the video, the webview container
     * is hidden and the play view is shown. Does nothing unless T() passes.
     */
    public void showWatchVideo() {
        if (!T()) return;
        if (watchVideoText != null) {
            watchVideoText.setText(getString(R.string.wp_video));
        }
        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_watch_video);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_bg_watch_video_btn);
        }
        if (webviewContainer != null) webviewContainer.setVisibility(View.GONE);
        if (actionPlayView != null) actionPlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the screen in the video state: the button offers the animation, the play view is hidden
     * and the webview container is shown.
     */
    public void showAnimation() {
        if (!T()) return;
        if (watchVideoText != null) {
            watchVideoText.setText(getString(R.string.wp_animation));
        }
        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_animation);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_ic_watch_animation);
        }
        if (actionPlayView != null) actionPlayView.setVisibility(View.GONE);
        if (webviewContainer != null) webviewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void i0() {
        super.i0();
    }

    @Override
    public void l0() {
        super.l0();
        // Only pauses. The loader stays alive until b0 or the end of the video releases it.
        if (videoLoader != null) videoLoader.pause();
    }

    @Override
    public void onBack() {
        Navigation.back();
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.info_btn_back) {
            onBack();
        } else if (id == R.id.info_btn_watch_video) {
            // Toggle: from status 0 it shows the video view and loads or reuses the page; from any
            // other status it returns to the animation and pauses the loader without releasing it.
            if (watchStatus == 0) {
                watchStatus = 1;
                showAnimation();
                loadVideoPage();
            } else {
                watchStatus = 0;
                showWatchVideo();
                if (videoLoader != null) videoLoader.pause();
            }
        }
    }

    @Override
    public final String getPageName() {
        return "Info";
    }

    @Override
    public final void j0(Bundle outState) {
        super.j0(outState);
        // Saved under the key that restoreState checks first, so the toggle keeps its value when
        // the fragment is recreated.
        outState.putInt("state_watch_status", watchStatus);
    }
}

/*
 * Switches an exercise screen between an inline video player and a web info page, tracking which
 * one is shown in mode (0 for video, 1 for info). The starting mode comes from the fragment
 * arguments, onResume applies it, and the watch button toggles it. loadInfoPage creates one
 * InfoWebLoader at a time and either builds a WebView in the info container or goes straight to
 * the loader's callback. That callback returns to the video view, opens the exercise video in an
 * external viewer and discards the loader, so the next info request builds a new one. Lifecycle
 * methods pause, refresh or release the player and the loader.
 */
package app.exercise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import calvavan.legsworkout.buttandleg.R;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;

import app.workout.util.InfoWebLoader;
import app.workout.util.InfoWebViewClient;

import app.util2.Navigation;

import tracking.Analytics;

import base.BaseFragment;

import java.io.File;

public abstract class ExerciseInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 0 shows the video view and any other value shows the info page; onClick only ever sets 0 or
     * 1.
     */
    public int mode = 0;
    public ViewGroup infoContainer;
    public ExercisePlayView playView;
    public InfoWebLoader infoLoader;

    @Override
    public void onCreate() {
        bindViews();
        // Without arguments the screen starts on the video.
        BaseBundle bundle = this.mArguments;
        if (bundle != null) {
            mode = bundle.getInt("info_watch_status", 0);
        } else
            mode = 0;
    }

    @Override
    public void onResume() {
        if (mode == 0) {
            showVideo();
        } else {
            showInfo();
            loadInfoPage();
        }
    }

    @Override
    public final void onDestroyView() {
        Navigation.onBack();
    }

    /**
     * Returns null until the fragment's view exists, so fields bound from it can be null.
     */
    public final View findViewOrNull(int id) {
        if (this.mView != null)
            return mView.findViewById(id);
        return null;
    }

    public void bindViews() {
        infoContainer = (ViewGroup) findViewOrNull(R.id.info_webview_container);
        playView = (ExercisePlayView) findViewOrNull(R.id.exercise_video);
    }

    public void showVideo() {
        if(!isAdded()) {
            return;
        }
        playView.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.GONE);
    }

    public void showInfo() {
        if(!isAdded()) {
            return;
        }
        playView.setVisibility(View.GONE);
        infoContainer.setVisibility(View.VISIBLE);
    }

    public final void loadInfoPage() {
        // Skipped when detached, because the web view needs the host activity as its context.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // An existing loader means the page was already built, so only the container is shown
        // again.
        if (infoLoader != null) {
            showInfo();
            return;
        }

        FragmentActivity context = getActivity();
        InfoWebLoader loader = new InfoWebLoader(context, getExerciseId(), getExerciseName(), getExerciseType());
        infoLoader = loader;
        ViewGroup container = infoContainer;
        InfoWebLoader.Callback callback = new InfoWebLoader.Callback() {
            @Override
            public void onLoaded() {
                // Leaving the info page resets mode so a later onResume shows the video.
                showVideo();
                mode = 0;
                InfoWebLoader current = infoLoader;
                if (current != null) {
                    Activity activity = current.activity;
                    if (activity != null) {
                        String videoId = InfoWebLoader.resolveVideoId(current.videoId);
                        // The app scheme is tried first; if it cannot be started, for example when
                        // nothing handles it, the web URL is started instead, and a second failure
                        // is only printed.
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse("vnd.youtube:" + videoId));
                        Intent fallbackIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                        // Use the second intent when the first one cannot be started
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            try {
                                activity.startActivity(fallbackIntent);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    // Clearing the field lets the next loadInfoPage build a fresh loader instead
                    // of just reshowing the container.
                    infoLoader.destroy();
                    infoLoader = null;
                }
            }
        };
        // If the container is null the loader stays stored without loading anything, so later
        // calls only reach showInfo.
        if (context != null && container != null) {
            loader.callback = callback;
            // When the loader skips the web view, the callback runs at once and the video opens
            // without showing the page.
            if (loader.skipWebView) {
                callback.onLoaded();
            } else {
                // The start time goes to InfoWebViewClient along with the loader.
                long startTime = System.currentTimeMillis();
                String value = "web_init";
                Analytics.logEvent(context, InfoWebLoader.eventName, value);
                try {
                    // Build the web view that shows the info page inside the container
                    loader.webView = new WebView(context);
                    loader.webView.setBackgroundColor(Color.parseColor("#dd000000"));
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // Removing old views keeps only the new web view in the container.
                    container.removeAllViews();
                    container.addView(loader.webView, params);
                    loader.webView.getSettings().setJavaScriptEnabled(true);
                    // The bridge is registered under the loader's interface name so the page's
                    // scripts can call back into the loader.
                    loader.jsBridge = loader.new JsBridge();
                    loader.webView.addJavascriptInterface(loader.jsBridge, loader.jsInterfaceName);
                    loader.webView.getSettings().setDefaultTextEncodingName("utf-8");
                    // 1: use cached content when available
                    loader.webView.getSettings().setCacheMode(1);
                    String basePath = "file:////android_asset";
                    String separator = File.separator;
                    loader.webView.loadUrl(loader.buildUrl(basePath + separator
                            + "pauseVideoNew" + separator
                            + "webvideo1.html"));
                    loader.webView.setWebViewClient(new InfoWebViewClient(loader, startTime));
                    if (isAdded()) {
                        showInfo();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    loader.callback.onLoaded();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the loader here frees its web view when the fragment goes away.
        if (infoLoader != null) {
            infoLoader.destroy();
            infoLoader = null;
        }
        if (playView != null) {
            playView.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (playView != null) {
            playView.pause();
        }
    }

    @Override
    public void onResumeVideo() {
        super.onResumeVideo();
        if (playView != null) {
            playView.refresh();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The web page is paused when the screen stops.
        if (infoLoader != null) {
            infoLoader.pause();
        }
        if (playView != null) {
            playView.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.info_btn_back) {
            Navigation.onBack();
        } else if (id == R.id.info_btn_watch_video) {
            // Switching to info builds the page if needed; switching back pauses the page rather
            // than destroying it, so it can be reshown later.
            if (mode == 0) {
                mode = 1;
                showInfo();
                loadInfoPage();
            } else {
                mode = 0;
                showVideo();
                if (infoLoader != null) infoLoader.pause();
            }
        }
    }

    public abstract int getExerciseId();

    public abstract String getExerciseType();

    public abstract String getExerciseName();
}

/*
 * Base for exercise info screens that show either a local ExercisePlayView or an embedded YouTube
 * player in a container, chosen by watchStatus. initView shows the view that matches watchStatus,
 * which initData reads from the arguments after finding both views, so initData must run first.
 * The YouTube player is built lazily through YoutubeVideoUtil with the subclass's video id. If
 * loading fails, the screen falls back to the local view and opens the video in YouTube instead.
 * Lifecycle callbacks pause, resume and release both players, and back navigation posts a
 * DismissFragmentEvent.
 */
package calvavan.legsworkout.buttandleg.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.ui.base.BaseFragment;

import calvavan.legsworkout.buttandleg.R;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;
import com.cylalor.workouthelper.utils.YoutubeVideoUtil;

import lib.workout.process.event.DismissFragmentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Base Fragment
 */
public abstract class BaseVideoFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Argument key for the starting mode, read as an int that defaults to 0.
     */
    private static final String PREF_WATCH_STATUS = "info_watch_status";

    public YoutubeVideoUtil youtubeVideoUtil;
    /**
     * 0 means the local play view is shown; any other value means the web container is shown and
     * YouTube plays. onClick toggles it between 0 and 1.
     */
    public int watchStatus = 0;
    public ViewGroup webViewContainer;
    public ExercisePlayView exercisePlayView;

    @Override
    public void initData() {
        // findViewSafely returns null while getView() is null, so this needs the fragment's view
        // to exist.
        initViews();
        Bundle b = getArguments();
        if (b != null) {
            watchStatus = b.getInt(PREF_WATCH_STATUS, 0);
        } else {
            watchStatus = 0;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Both show methods dereference webViewContainer and exercisePlayView, so initViews must
        // already have set them.
        if (watchStatus == 0) {
            showExercisePlayView();
        } else {
            showWebViewContainer();
            playYoutubeVideo();
        }


    }

    public void showExercisePlayView() {
        // Skips view changes once the fragment is detached, for example when a late player
        // callback arrives.
        if (!isAdded()) {
            return;
        }

        exercisePlayView.setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.GONE);
    }

    public void playYoutubeVideo() {
        if (!isAdded()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (youtubeVideoUtil != null) {
            // 已经初始化并显示
            showWebViewContainer();
            return;
        }
        // The player is created only once per fragment unless onError or releaseYoutubeVideo
        // clears it.
        youtubeVideoUtil = new YoutubeVideoUtil(getActivity(), getYoutubeVideoId());
        youtubeVideoUtil.load(webViewContainer, new YoutubeVideoUtil.VideoCallback() {
            @Override
            public void onReady() {
                // onReady can arrive after the fragment is detached, so the container is only
                // shown while it is still added.
                if (isAdded()) {
                    showWebViewContainer();
                }

            }

            @Override
            public void onError() {
                // On failure the screen returns to the local view and resets watchStatus to 0, so
                // the next watch tap tries a fresh load. The video is handed to YouTube, then the
                // util is released and cleared.
                showExercisePlayView();
                watchStatus = 0;
                if (youtubeVideoUtil != null) {
                    youtubeVideoUtil.openInYoutube();
                    youtubeVideoUtil.release();
                    youtubeVideoUtil = null;
                }
            }
        });
    }

    public void showWebViewContainer() {
        if (!isAdded()) {
            return;
        }

        exercisePlayView.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.VISIBLE);
    }

    public void initViews() {
        webViewContainer = (ViewGroup) findViewSafely(R.id.info_webview_container);
        exercisePlayView = (ExercisePlayView) findViewSafely(R.id.exercise_video);
    }

    public abstract String getYoutubeVideoId();

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new DismissFragmentEvent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.info_btn_back) {
            onBackPressed();
        } else if (id == R.id.info_btn_watch_video) {
            // From 0 it switches to 1 and shows or loads the player. From 1 it returns to 0 and
            // only pauses the player, keeping it for the next tap.
            if (watchStatus == 0) {
                watchStatus = 1;
                showWebViewContainer();
                playYoutubeVideo();
            } else {
                watchStatus = 0;
                showExercisePlayView();
                if (youtubeVideoUtil != null) {
                    youtubeVideoUtil.pause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseYoutubeVideo();
        if (exercisePlayView != null) {
            exercisePlayView.destroy();
        }
    }

    @Override
    public void onPause() {
        // Only the local view is paused here; the YouTube player is paused in onStop.
        super.onPause();
        if (exercisePlayView != null) {
            exercisePlayView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exercisePlayView != null) {
            exercisePlayView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (youtubeVideoUtil != null) {
            youtubeVideoUtil.pause();
        }
        if (exercisePlayView != null) {
            exercisePlayView.pause();
        }
    }

    public void releaseYoutubeVideo() {
        // The null check plus the reset to null make repeated calls do nothing after the first.
        if (youtubeVideoUtil != null) {
            youtubeVideoUtil.release();
            youtubeVideoUtil = null;
        }
    }

    public final View findViewSafely(final int id) {
        // Returns null before the view is created or after it is gone.
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }
}

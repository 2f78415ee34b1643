/*
 * Shows one exercise: its name with reps or seconds, its description, and a frame animation played
 * by ActionPlayer, plus a toggle to a YouTube video in a WebView. onActivityCreated binds the
 * views, reads workout_data and action_data from the arguments, starts the player and picks the
 * first mode. The watch button flips videoMode between showVideo (image shown) and showAnimation
 * with startVideo (web container shown). videoUtil is created on the first play, paused in onStop,
 * and released in onDestroy or on a load error.
 */
package com.cylalor.workouthelper.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workouthelper.utils.YoutubeVideoUtil;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;
import com.cylalor.workouthelper.widget.ActionPlayer;

import exercise.ExerciseVo;
import lib.core.util.AppUtils;

import java.util.Map;

public class InfoVideoFragment extends Fragment implements View.OnClickListener {

    public ImageButton backButton;
    public ImageView actionImage;
    public TextView actionNameText;
    public TextView alternationText;
    public TextView introduceText;
    public ViewGroup nativeAdLayout;
    public View watchVideoButton;
    public ImageView watchVideoIcon;
    public TextView watchVideoText;
    public ViewGroup webViewContainer;
    public ConstraintLayout mainContainer;
    public String introduction;
    public String repsText;
    public YoutubeVideoUtil videoUtil;
    public String videoUrl;
    public ActionPlayer actionPlayer;
    // 1 while the web video is shown, 0 while the action image is shown
    public int videoMode = 0;
    public ActionFrames actionFrames;
    public boolean timeBased;

    /**
     * Shows the web video: it hides the action image and the ad layout, shows webViewContainer,
     * and gives the toggle its animation text, icon and background. The isAdded guard matters
     * because getString needs an attached fragment.
     */
    public final void showAnimation() {
        if (!isAdded()) {
            return;
        }
        if (watchVideoText != null) {
            watchVideoText.setText(getString(R.string.wp_animation));
        }
        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_animation);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_ic_watch_animation);
        }
        if (actionImage != null) {
            actionImage.setVisibility(View.GONE);
        }
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of showAnimation: the web container is hidden, and the action image and the ad
     * layout become visible.
     */
    public final void showVideo() {
        if (!isAdded()) {
            return;
        }
        if (watchVideoText != null) {
            watchVideoText.setText(getString(R.string.wp_video));
        }
        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_video);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_bg_watch_video_btn);
        }
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.GONE);
        }
        if (actionImage != null) {
            actionImage.setVisibility(View.VISIBLE);
        }

        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View bindings
        actionImage = (ImageView) findViewSafe(R.id.info_iv_action);
        backButton = (ImageButton) findViewSafe(R.id.info_btn_back);
        actionNameText = (TextView) findViewSafe(R.id.info_tv_action_name);
        alternationText = (TextView) findViewSafe(R.id.info_tv_alternation);
        introduceText = (TextView) findViewSafe(R.id.info_tv_introduce);
        nativeAdLayout = (ViewGroup) findViewSafe(R.id.info_native_ad_layout);
        watchVideoButton = findViewSafe(R.id.info_btn_watch_video);
        watchVideoIcon = (ImageView) findViewSafe(R.id.info_iv_watch_video);
        watchVideoText = (TextView) findViewSafe(R.id.info_tv_watch_video);
        webViewContainer = (ViewGroup) findViewSafe(R.id.info_webview_container);
        mainContainer = (ConstraintLayout) findViewSafe(R.id.info_main_container);

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Any arguments bundle sets videoMode to 1, so the screen opens on the web video when
            // a URL exists; with no arguments it stays 0 and shows the image.
            videoMode = 1;
            WorkoutVo workoutVo = (WorkoutVo) arguments.getSerializable("workout_data");
            ActionListVo actionListVo = (ActionListVo) arguments.getSerializable("action_data");
            if (workoutVo != null && actionListVo != null) {

                Map<Integer, ActionFrames> actionFramesMap = workoutVo.getActionFramesMap();
                if (actionFramesMap != null) {
                    // A missing entry for actionId leaves actionFrames null, and then no
                    // ActionPlayer is created.
                    actionFrames = actionFramesMap.get(actionListVo.actionId);
                }

                Map<Integer, ExerciseVo> exerciseVoMap = workoutVo.getExerciseVoMap();
                if (exerciseVoMap != null) {
                    // The map must hold an entry for actionId, because the next line reads the
                    // entry's fields directly.
                    ExerciseVo exerciseVo = exerciseVoMap.get(actionListVo.actionId);
                    // For example, name "Squat" with time 12 gives "Squat x 12"; if the unit is
                    // "s", the next lines replace it with "Squat 12s".
                    repsText = exerciseVo.name + " x " + actionListVo.time;
                    timeBased = TextUtils.equals("s", actionListVo.unit);
                    if (timeBased) {
                        repsText = exerciseVo.name + " " + actionListVo.time + "s";
                    }
                    introduction = exerciseVo.introduce;
                    videoUrl = exerciseVo.videoUrl;
                }
            }
        }


        if (mainContainer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, the top padding equals the status bar height so the content
            // starts below the status bar.
            mainContainer.setPadding(0, AppUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        if (actionImage != null && actionFrames != null) {
            // The player is started and unpaused right away; onResume only starts it again when
            // its started flag is false.
            actionPlayer = new ActionPlayer(getActivity(), actionImage, actionFrames);
            actionPlayer.start();
            actionPlayer.setPaused(false);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (actionNameText != null) {
            actionNameText.setText(repsText);
        }
        if (alternationText != null) {
            String alternateSides = null;
            if (!TextUtils.isEmpty(alternateSides)) {
                alternationText.setVisibility(View.VISIBLE);
                alternationText.setText(alternateSides);
            } else {
                alternationText.setVisibility(View.GONE);
            }
        }
        if (introduceText != null) {
            introduceText.setText(introduction);
        }
        if (actionImage != null) {
            actionImage.setOnClickListener(this);
        }
        if (watchVideoButton != null) {
            // With no URL, the button becomes INVISIBLE (it keeps its layout space), the image is
            // shown, and the return skips startVideo, so no WebView is ever built.
            if (TextUtils.isEmpty(videoUrl)) {
                watchVideoButton.setVisibility(View.INVISIBLE);
                showVideo();
                return;
            } else {
                watchVideoButton.setVisibility(View.VISIBLE);
                watchVideoButton.setOnClickListener(this);
            }
        }

        // This point is reached only when a URL exists or the button is missing; here videoMode 1
        // opens the web video and 0 keeps the image.
        if (videoMode == 0) {
            showVideo();
        } else {
            showAnimation();
            startVideo();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button finishes the host activity; the watch button toggles the mode, and any
        // other id, such as a tap on the action image, does nothing.
        if (id == R.id.info_btn_back) {
            try {
                if (this.getActivity() != null) {
                    this.getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.info_btn_watch_video) {
            if (videoMode == 0) {
                // Image to video: startVideo builds videoUtil on the first call, and afterwards
                // only shows the container again.
                videoMode = 1;
                showAnimation();
                startVideo();
            } else {
                // Video to image: the video is only paused and the WebView is kept, so switching
                // back continues the same page.
                videoMode = 0;
                showVideo();
                if (videoUtil != null) {
                    videoUtil.pause();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_action_info, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release tears down the WebView, and dropping the reference ensures it is not used again.
        if (videoUtil != null) {
            videoUtil.release();
            videoUtil = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This restarts the player only when its started flag is false; onStop just pauses it.
        if (actionPlayer != null && !actionPlayer.started) {
            actionPlayer.start();
            actionPlayer.setPaused(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(this.getClass().getSimpleName(), "onStop: " + this.actionPlayer);
        if (actionPlayer != null) {
            // Pausing both the player and the web video stops playback and frame updates while the
            // screen is hidden.
            actionPlayer.setPaused(true);
        }
        if (videoUtil != null) {
            videoUtil.pause();
        }
    }

    /**
     * Returns null before the view is created or after it has been destroyed, instead of calling
     * findViewById on null.
     */
    public final View findViewSafe(int id) {
        if (this.getView() == null) {
            return null;
        }
        return this.getView().findViewById(id);
    }

    public final void startVideo() {
        // The guard is needed because YoutubeVideoUtil needs a live Activity, and the callbacks
        // touch views and resources.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (videoUtil == null) {
            // One util is kept per fragment; it is replaced only after onError releases it and
            // sets it to null.
            videoUtil = new YoutubeVideoUtil(getActivity(), videoUrl);
            videoUtil.load(webViewContainer, new YoutubeVideoUtil.VideoCallback() {
                @Override
                public void onReady() {
                    if (isAdded()) {
                        showAnimation();
                    }
                }

                @Override
                public void onError() {
                    // On failure the screen falls back to the image, the video is handed to the
                    // YouTube app or the browser, and the WebView is freed so the next startVideo
                    // builds a new util.
                    showVideo();
                    videoMode = 0;
                    if (videoUtil != null) {
                        videoUtil.openInYoutube();
                        videoUtil.release();
                        videoUtil = null;
                    }
                    if (isAdded()) {
                        // showVideo made the ad layout visible, so it is hidden again here after
                        // an error.
                        if (nativeAdLayout != null) {
                            nativeAdLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            showAnimation();
        }
    }
}

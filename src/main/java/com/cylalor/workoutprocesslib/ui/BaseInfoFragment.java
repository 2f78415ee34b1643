/*
 * Shows a help screen for the workout's current action, with its title, per-side hint, description
 * and either a looping frame animation or an embedded video. hideProgress is the entry point: it
 * first fills the data fields through initData, then binds them to the views from initViews.
 * watchStatus decides which of the two layouts is shown, and the watch button and the video
 * callbacks switch between them. youtubeUtil holds the single video loader, which is reused while
 * it exists, paused in onStop and on toggle-back, and released in onDestroy or after a load error.
 */
package com.cylalor.workoutprocesslib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workouthelper.utils.YoutubeVideoUtil;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.widget.ActionPlayer;

import lib.workout.process.data.ActionInfo;
import lib.workout.process.event.DismissFragmentEvent;

import org.greenrobot.eventbus.EventBus;

public class BaseInfoFragment extends BaseActionFragment implements View.OnClickListener {
    /**
     * Lazily created by startVideo; while non-null it means a video has already been loaded into
     * webviewContainer and can be shown again without reloading.
     */
    public YoutubeVideoUtil youtubeUtil;
    public ImageView actionImage;
    public View backButton;
    public TextView actionNameView;
    public TextView alternationView;
    public TextView introduceView;
    public ViewGroup nativeAdLayout;
    public View watchVideoButton;
    public ImageView watchVideoIcon;
    public TextView watchVideoText;
    public ViewGroup webviewContainer;

    //数据
    public ActionFrames actionFrames;
    /**
     * Copied from workout.isTimedAction() in initData; it chooses the "Ns" title format and
     * suppresses the per-side hint.
     */
    public boolean alternating;//是否是计时动作
    /**
     * Null when the action is not one-sided or is timed; hideProgress hides alternationView
     * whenever this is empty.
     */
    public String alternationText;
    public String actionTitle;
    public String introText;
    public String videoUrl;
    public boolean showProgress;
    /**
     * Set from the "info_watch_status" fragment argument in initData and flipped by the watch
     * button; showVideoMode is the layout used for 0 and showAnimationMode with startVideo for 1.
     */
    public int watchStatus = 0;  // 0:显示动画 1:显示视频

    public ConstraintLayout mainContainer;

    @Override
    public String getFragmentName() {
        return "Info";
    }

    @Override
    public int getLayout() {
        return R.layout.wp_fragment_info;
    }

    @Override
    public void initViews() {
        actionImage = (ImageView) findView(R.id.info_iv_action);
        progressContainer = (LinearLayout) findView(R.id.info_progress_bg_layout);
        progressBar = (ProgressBar) findView(R.id.info_progress_bar);
        backButton = findView(R.id.info_btn_back);
        actionNameView = (TextView) findView(R.id.info_tv_action_name);
        alternationView = (TextView) findView(R.id.info_tv_alternation);
        introduceView = (TextView) findView(R.id.info_tv_introduce);
        nativeAdLayout = (ViewGroup) findView(R.id.info_native_ad_layout);
        watchVideoButton = findView(R.id.info_btn_watch_video);
        watchVideoIcon = (ImageView) findView(R.id.info_iv_watch_video);
        watchVideoText = (TextView) findView(R.id.info_tv_watch_video);
        webviewContainer = (ViewGroup) findView(R.id.info_webview_container);
        mainContainer = (ConstraintLayout) findView(R.id.info_main_container);
    }

    @Override
    public Animation getSwitchAnimation(boolean enter, int transit) {
        return null;
    }
    /**
     * Builds the screen once the base class signals loading is done; initData must run first
     * because every block below reads the fields it fills.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        initData();

        applyStatusBarPadding(mainContainer);
        // 加载动作播放器
        if (actionImage != null&&actionFrames!=null) {
            actionPlayer = new ActionPlayer(getActivity(),actionImage,actionFrames);
            actionPlayer.play();
            actionPlayer.setPaused(false);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (actionNameView != null) {
            actionNameView.setText(actionTitle);
        }

        if (alternationView != null) {
            if (!TextUtils.isEmpty(alternationText)) {
                alternationView.setVisibility(View.VISIBLE);
                alternationView.setText(alternationText);
            } else {
                alternationView.setVisibility(View.GONE);
            }
        }

        if (introduceView != null) {
            introduceView.setText(introText);
        }

        if (actionImage != null) {
            actionImage.setOnClickListener(this);
        }

        if (showProgress) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (progressContainer != null) {
                progressContainer.setVisibility(View.VISIBLE);
            }
            setupProgressBars(progressBar, progressContainer);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (progressContainer != null) {
                progressContainer.setVisibility(View.GONE);
            }
        }

        // With no video URL the button stays INVISIBLE, not GONE, so the layout keeps its space;
        // the early return forces the image layout and ignores a watchStatus of 1 from the
        // arguments.
        if (watchVideoButton != null) {
            if (TextUtils.isEmpty(videoUrl)) {
                watchVideoButton.setVisibility(View.INVISIBLE);
                showVideoMode();
                return;
            } else {
                watchVideoButton.setVisibility(View.VISIBLE);
                watchVideoButton.setOnClickListener(this);
            }
        }

        if (watchStatus == 0) {
            showVideoMode();
        } else {
            showAnimationMode();
            startVideo();
        }

    }

    /**
     * Puts the screen in image mode: the action image and ad are visible, the web view is hidden,
     * and the button is styled as a video prompt. The isAdded check stops getString from being
     * called on a detached fragment, which would throw.
     */
    public void showVideoMode() {
        if (!isAdded()){
            return;
        }
        if (watchVideoText != null) {
            watchVideoText.setText(getString(R.string.wp_video));
        }
        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_watch_video);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_bg_watch_video_btn);
        }

        if (webviewContainer != null) {
            webviewContainer.setVisibility(View.GONE);
        }
        if (actionImage != null) {
            actionImage.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the embedded video, loading it only on first use. A later call finds youtubeUtil set
     * and just swaps the layout, so the same loaded video is resumed rather than reloaded.
     */
    public void startVideo() {
       if (!isAdded()||getActivity()==null){
           return;
       }
        if (youtubeUtil != null) {
            showAnimationMode();
            return;
        }
        youtubeUtil =  new YoutubeVideoUtil(getActivity(), videoUrl);
        youtubeUtil.load(webviewContainer, new YoutubeVideoUtil.VideoCallback() {
            @Override
            public void onError() {
                showVideoMode();
                watchStatus = 0;
                if (youtubeUtil != null) {
                    youtubeUtil.openInYoutube();
                    youtubeUtil.release();
                    youtubeUtil = null;
                }
                if (isAdded()&&nativeAdLayout != null) {
                    nativeAdLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReady() {
                if (isAdded()){
                    showAnimationMode();

                }
            }
        });
    }

    /**
     * Mirror of showVideoMode: hides the action image and ad, shows the web view, and styles the
     * button as a prompt to go back to the animation.
     */
    public void showAnimationMode() {
        if (!isAdded()){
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
        if (webviewContainer != null) {
            webviewContainer.setVisibility(View.VISIBLE);

        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads everything from the shared workout object for its current action; it assumes
     * getCurrentActionInfo and getCurrentAction return non-null values.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            watchStatus = bundle.getInt("info_watch_status", 0);
        } else {
            watchStatus = 0;
        }

        ActionInfo actionInfo = workout.getCurrentActionInfo();
        ActionListVo actionListVo = workout.getCurrentAction();
        alternating = workout.isTimedAction();
        // 单侧提示
        if (actionInfo.alternation && !alternating) {
            // The count is split across the two sides with integer division, e.g. time 12 gives "x
            // 6" and time 11 gives "x 5".
            alternationText = getString(R.string.wp_each_side) + " x " + (actionListVo.time / 2);
        } else {
            alternationText = null;
        }
        // 标题
        actionTitle = actionInfo.name + " x " + actionListVo.time;
        if (alternating) {
            actionTitle = actionInfo.name + " " + actionListVo.time + "s";
        }
        // 简介
        introText = actionInfo.introduce;
        // 视频
        videoUrl = workout.getVideoUrl(getActivity());
        // 动作帧
        actionFrames = workout.getActionFrames(workout.getCurrentAction().actionId);
        // 进度
        showProgress = true;
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new DismissFragmentEvent());
    }

    @Override
    public void onClick(View view) {
        // Only the back and watch buttons are handled; taps on the action image, which also uses
        // this listener, fall through with no effect.
        int id = view.getId();
        if (id == R.id.info_btn_back) {
            onBackPressed();
        } else if (id == R.id.info_btn_watch_video) {
            // Toggles watchStatus and the layout together so the next tap goes the other way;
            // leaving video mode only pauses the player and keeps it loaded for a fast return.
            if (watchStatus == 0) {
                watchStatus = 1;
                showAnimationMode();
                startVideo();
            } else {
                watchStatus = 0;
                showVideoMode();

                if (youtubeUtil != null) {
                    youtubeUtil.pause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (youtubeUtil != null) {
            youtubeUtil.release();
            youtubeUtil = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing here keeps the embedded video from playing on while the fragment is not visible.
        if (youtubeUtil != null) {
            youtubeUtil.pause();
        }
    }
}

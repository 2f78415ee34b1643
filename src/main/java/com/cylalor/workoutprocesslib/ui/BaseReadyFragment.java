/*
 * Runs the countdown shown before an action starts, with the action's name, a progress ring, and
 * controls to pause, skip, open the video or help, and change sound. hideProgress resets the
 * counters and wires the views, then releaseTimer starts the ring. After that each TimerEvent
 * lowers remainingSeconds and passes it to the ProgressProvider from createCountDownController.
 * state holds 10 while running and 11 while paused. Reaching the end, or pressing skip or next,
 * goes through finishCountDown, which records the elapsed time and posts JumpToActionEvent.
 */
package com.cylalor.workoutprocesslib.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.lifecycle.process.view.CountDownView;
import com.cylalor.workoutprocesslib.view.DialogSound;

import lib.workout.process.ForegroundState;
import lib.workout.process.event.TimerEvent;
import lib.workout.process.event.JumpToActionEvent;
import lib.workout.process.event.InfoRequestEvent;
import lib.workout.process.listener.SoundDialogListener;
import lib.workout.process.listener.CountDownStarter;
import base.lib.process.timer.ProgressProvider;
import lib.workout.process.countdown.WorkoutProgressProvider;
import lib.workout.process.util.memory.LeakCleaner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseReadyFragment extends BaseActionFragment implements View.OnClickListener {

    public ViewGroup mainContainer;

    public CountDownView countDownView;
    public ImageView actionImage;
    public TextView titleView;
    public TextView subTitleView;
    public FloatingActionButton nextFab;
    public FloatingActionButton pauseFab;
    public View skipView;
    public View backButton;
    public View videoButton;
    public View soundButton;
    public View helpButton;

    //数据
    public int remainingSeconds = 10;
    /**
     * Once true, timer ticks are ignored, so a late TimerEvent cannot advance the countdown after
     * the jump to the action.
     */
    public boolean finished = false;
    public int totalSeconds = 10;

    @Override
    public String getFragmentName() {
        return "Ready";
    }

    @Override
    public int getLayout() {
        return R.layout.wp_fragment_ready;
    }

    @Override
    public boolean usesTimer() {
        return true;
    }

    @Override
    public void initViews() {
        countDownView = (CountDownView) findView(R.id.ready_countdown_view);
        actionImage = (ImageView) findView(R.id.ready_iv_action);
        titleView = (TextView) findView(R.id.ready_tv_title);
        subTitleView = (TextView) findView(R.id.ready_tv_sub_title);
        nextFab = (FloatingActionButton) findView(R.id.ready_fab_next);
        pauseFab = (FloatingActionButton) findView(R.id.ready_fab_pause);
        skipView = findView(R.id.ready_tv_skip);
        backButton = findView(R.id.ready_btn_back);
        videoButton = findView(R.id.ready_iv_video);
        soundButton = findView(R.id.ready_iv_sound);
        helpButton = findView(R.id.ready_iv_help);
        mainContainer = (ViewGroup) findView(R.id.ready_main_container);
    }

    /**
     * No animation when the screen enters; on exit the base class animation is used.
     */
    @Override
    public Animation getSwitchAnimation(boolean enter, int transit) {
        if (enter){
            return null;
        }
        return super.getSwitchAnimation(enter, transit);
    }

    /**
     * Every start resets the counters to 10 seconds in the running state, so the countdown always
     * begins fresh. countDownFlag records whether the activity was paused at that moment and is
     * passed on to each tick.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        if (!isDataReady()) return;
        applyStatusBarPadding(mainContainer);
        finished = false;
        state = 10;
        countDown = createCountDownController();
        countDownFlag = isActivityPaused();
        totalSeconds = 10;
        remainingSeconds = 10;
        if (countDown != null) {
            countDown.init(getContext());
        }
        if (nextFab != null) {
            // The next button is shown only when ForegroundState.showNextButton is set; otherwise
            // it is GONE and gets no listener.
            if (ForegroundState.showNextButton) {
                nextFab.setVisibility(View.VISIBLE);
                nextFab.setOnClickListener(this);
            } else {
                nextFab.setVisibility(View.GONE);
            }
        }

        setupCountDownView();

        // 标题
        if (titleView != null) {
            titleView.setText(getString(R.string.wp_ready_to_go));
        }
        // 副标题
        updateSubTitle();

        if (pauseFab != null) {
            pauseFab.setOnClickListener(this);
        }
        if (skipView != null) {
            skipView.setOnClickListener(this);
        }

        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        }

        if (videoButton != null) {
            String videoUrl = workout.getVideoUrl(getActivity());
            if (TextUtils.isEmpty(videoUrl)) {
                videoButton.setVisibility(View.GONE);
            } else {
                videoButton.setVisibility(View.VISIBLE);
                videoButton.setOnClickListener(this);
            }
        }
        if (soundButton != null) {
            soundButton.setOnClickListener(this);
        }
        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }
        // CountDownStarter is posted to run after layout, when view sizes are known; the check is
        // on actionImage, but the post itself goes through mainContainer.
        if (actionImage != null) {
            mainContainer.post(new CountDownStarter(this));
        }
        releaseTimer();
    }

    /**
     * Restarts the ring animation from the matching offset: from 0 while state is 10, otherwise
     * from the elapsed seconds, e.g. 10 - 6 = 4.
     */
    @Override
    public void releaseTimer() {
        super.releaseTimer();
        if (countDownView == null) {
            return;
        }
        if (state == 10) {
            countDownView.startCountDown(0);
        } else {
            countDownView.startCountDown(totalSeconds - remainingSeconds);
        }
    }

    public ProgressProvider createCountDownController() {
        return new WorkoutProgressProvider(workout);
    }

    public void setupCountDownView() {
        if (!isAdded()) {
            return;
        }

        // The speed equals totalSeconds so one full sweep of the ring lasts the whole countdown,
        // and the end listener makes the ring's completion finish the stage.
        if (countDownView != null) {
            countDownView.setProgressDirection(1);
            // 倒计时结束监听
            countDownView.setOnCountdownEndListener(new CountDownView.CountdownEndListener() {
                @Override
                public void onCountdownEnd() {
                    finishCountDown();
                }
            });
            // 速度
            countDownView.setSpeed(totalSeconds);
            // 进度条宽度(px)
            float density = getResources().getDisplayMetrics().density;
            // Converts 4 dp to pixels, e.g. 12 px at density 3.
            countDownView.setProgressLineWidth(density * 4);
            // 隐藏进度条的点
            countDownView.setShowProgressDot(false);
        }
    }

    /**
     * Shared finish path for the ring ending, the next button and skip. It records the elapsed
     * seconds, e.g. 10 - 7 = 3, and sets finished before cancelling the timer so that no further
     * ticks count. Only then is JumpToActionEvent posted and the workout taken out of the ready
     * state.
     */
    public void finishCountDown() {
        if (!isDataReady()) {
            return;
        }
        workout.recordReadyTime(totalSeconds - remainingSeconds);
        finished = true;
        cancelTimer();
        EventBus.getDefault().post(new JumpToActionEvent());
        workout.inReadyState = false;
    }

    public boolean countDownFlag;

    /**
     * When the ring is tall compared with the image, the image grows by a third of the ring's
     * height and the ring shrinks by the same amount. For example, a 300 px ring and a 350 px
     * image give 390 > 350, so the image becomes 450 px and the ring width 200 px.
     */
    public void resizeCountDownView() {
        if (countDownView != null) {
            int circleHeight = countDownView.getHeight();
            int imageHeight = actionImage.getHeight();
            if (circleHeight * 1.3 > imageHeight) {
                int offset = circleHeight / 3;
                actionImage.getLayoutParams().height = imageHeight + offset;
                countDownView.setWidth(circleHeight - offset);
            }
        }
    }

    //////////////////////////////////////////////////
    ///////////////////// 显示内容 /////////////////////
    //////////////////////////////////////////////////
    public void updateSubTitle() {
        if (subTitleView != null) {
            // 动作名
            subTitleView.setText(workout.getCurrentActionInfo().name);
        }
    }

    //////////////////////////////////////////////////
    ///////////////////// 事件监听 /////////////////////
    //////////////////////////////////////////////////
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ready_fab_next) {
            finishCountDown();
        } else if (id == R.id.ready_fab_pause) {
            // Toggles between running (10) and paused (11). Resuming restarts the ring from the
            // elapsed seconds, and the FAB icon always shows the action the next tap will take.
            if (state == 11) {
                state = 10;
                pauseFab.setImageResource(R.drawable.wp_fab_pause);
                if (countDownView != null) {
                    countDownView.startCountDown(totalSeconds - remainingSeconds);
                }
            } else {
                state = 11;
                pauseFab.setImageResource(R.drawable.wp_fab_play);
                if (countDownView != null) {
                    countDownView.pauseCountDown();
                }
            }
        } else if (id == R.id.ready_tv_skip) {
            finishCountDown();
        } else if (id == R.id.ready_btn_back) {
            showExitDialog();
        } else if (id == R.id.ready_iv_video) {
            EventBus.getDefault().post(new InfoRequestEvent(true));
        } else if (id == R.id.ready_iv_sound) {
            // Pauses the action player while the sound dialog is open; SoundDialogListener
            // receives this fragment to react to the dialog.
            DialogSound dialogSound = new DialogSound(getActivity());
            dialogSound.listener = new SoundDialogListener(this);
            dialogSound.show();
            setPlayerPaused(true);
        } else if (id == R.id.ready_iv_help) {
            EventBus.getDefault().post(new InfoRequestEvent());
        }
    }

    /**
     * Each tick lowers remainingSeconds by one and hands it to the progress provider. Ticks are
     * skipped when data is missing, after finishing, or while paused. The negative guard lets the
     * count reach -1 once, e.g. 0 becomes -1, and then stops it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        super.onTimerEvent(event);
        try {
            if (!isDataReady()) {
                return;
            }
            if (remainingSeconds < 0) {
                return;
            }
            if (finished) {
                return;
            }
            if (state == 11) {
                return;
            }
            remainingSeconds -= 1;
            countDown.onTick(getActivity(), remainingSeconds, totalSeconds, countDownFlag, hasCachedItems(), isSoundEnabled());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing the ring together with the timer keeps the two from drifting apart, for example
     * after finishCountDown.
     */
    @Override
    public void cancelTimer() {
        super.cancelTimer();
        if (countDownView != null) {
            countDownView.pauseCountDown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup runs on the activity when the view is torn down.
        LeakCleaner.clean(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

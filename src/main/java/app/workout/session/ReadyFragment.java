/*
 * Runs the countdown shown before an exercise. It lays out the screen, restores or starts the
 * count, and leaves when the count ends or the user taps next or skip. Main-thread TimerEvent
 * posts each lower remainingTime by one and hand the new value to the presenter. The click
 * handler, the lifecycle callbacks and the tick handler all read and write actionStatus and
 * remainingTime. Leaving adds the ticks used to the session and posts ChallengeStartEvent.
 */
package app.workout.session;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.widget.actionplayview.ActionPlayView;
import androidx.lifecycle.process.view.CountDownView;

import app.billing.WorkoutStatus;

import calvavan.legsworkout.buttandleg.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import config.AppConfig;

import dialog.SoundDialog;

import events.ChallengeStartEvent;
import events.InfoShowEvent;
import lib.workout.process.event.TimerEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.Presenter;
import presenter.ReadyPresenter;

public class ReadyFragment extends WorkoutFragment implements View.OnClickListener {

    /**
     * Starts at totalTime and drops by one per accepted tick; totalTime minus this is the time
     * already used, e.g. 10 - 7 = 3.
     */
    public int remainingTime = 10;
    /**
     * Set by goToNext; once it is true, ticks no longer change remainingTime.
     */
    public boolean isFinished = false;

    public CountDownView countdownView;
    public TextView titleText;
    public TextView subTitleText;
    public FloatingActionButton nextButton;
    public FloatingActionButton pauseButton;
    public View skipButton;
    public View backButton;
    public View videoButton;
    public View soundButton;
    public View helpButton;
    public ViewGroup mainContainer;

    public boolean isAutoStart;
    /**
     * Set back to 10 on every creation, so the saved bundle only needs to carry remainingTime.
     */
    public int totalTime = 10;

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_ready;
    }

    @Override
    public String getScreenName() {
        return "Ready";
    }

    @Override
    public void findViews() {
        countdownView = (CountDownView) findView(R.id.ready_countdown_view);
        actionPlayView = (ActionPlayView) findView(R.id.ready_action_play_view);
        titleText = (TextView) findView(R.id.ready_tv_title);
        subTitleText = (TextView) findView(R.id.ready_tv_sub_title);
        nextButton = (FloatingActionButton) findView(R.id.ready_fab_next);
        pauseButton = (FloatingActionButton) findView(R.id.ready_fab_pause);
        skipButton = findView(R.id.ready_tv_skip);
        backButton = findView(R.id.ready_btn_back);
        videoButton = findView(R.id.ready_iv_video);
        soundButton = findView(R.id.ready_iv_sound);
        helpButton = findView(R.id.ready_iv_help);
        mainContainer = (ViewGroup) findView(R.id.ready_main_container);
    }

    @Override
    public Animation createAnimation(int transit, boolean enter) {
        // 进入时不使用动画
        if (enter) {
            return null;
        }
        return super.createAnimation(transit, enter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isAlive()) {
            return;
        }

        WorkoutStatus.status = 0;

        setupMainContainer(mainContainer);

        isFinished = false;

        presenter = createPresenter();
        isAutoStart = shouldAutoStart();

        //如果是重新开启，则还原状态
        totalTime = 10;
        if (savedInstanceState != null) {
            actionStatus = savedInstanceState.getInt("state_action_status", 10);
            // A saved status of 12 is not resumed as it is; it is mapped to 10, the status that
            // starts the countdown below.
            if ((actionStatus) == 12) {
                actionStatus = 10;
            }
            // With no saved value the count restarts at totalTime.
            remainingTime = savedInstanceState.getInt("state_curr_ready_time", totalTime);
        } else {
            actionStatus = 10;
            remainingTime = 10;
        }
        // Preparation runs only for a fresh count: a restored screen with 4 left, or with status
        // 11, skips it.
        if (presenter != null && (actionStatus == 10 && remainingTime == totalTime)) {
            presenter.prepareReady(requireContext());
        }

        if (nextButton != null) {
            // With AppConfig.showNextButton off, the button is hidden and gets no listener.
            if (AppConfig.showNextButton) {
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setOnClickListener(this);
            } else {
                nextButton.setVisibility(View.GONE);
            }
        }

        setupCountdown();

        // 更新文案
        updateSubTitle();

        if (pauseButton != null) {
            pauseButton.setOnClickListener(this);
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(this);
        }

        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        }

        if (videoButton != null) {
            // requireActivity throws if the fragment is detached. An empty video URL hides the
            // video button.
            requireActivity();
            if (TextUtils.isEmpty(session.getVideoUrl())) {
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

        // Posting defers AnimationRunnable until the container's message queue runs it, after this
        // setup returns.
        mainContainer.post(new AnimationRunnable(this));

        // 开始计时
        if (actionStatus == 10) {
            // Only status 10 starts the count here; a restored status 11 leaves it stopped until
            // the pause button is tapped.
            startCountdown();
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void startCountdown() {
        super.startCountdown();

        if (countdownView == null) {
            return;
        }

        // Status 10 passes 0 to b; any other status passes the ticks already used, e.g. totalTime
        // 10 with remainingTime 6 passes 4.
        if (actionStatus == 10) {
            countdownView.b(0);
        } else {
            countdownView.b(totalTime - remainingTime);
        }
    }

    /**
     * onActivityCreated stores the result in presenter, which later receives prepareReady and
     * updateReady.
     */
    public Presenter createPresenter() {
        return new ReadyPresenter(session);
    }

    public void setupCountdown() {
        // getResources below needs the fragment attached. Without a countdown view nothing is
        // configured.
        if (!isAdded()) {
            return;
        }

        if (countdownView == null) {
            return;
        }

        countdownView.setProgressDirection(1);
        // The end callback leads to goToNext, the same path the next and skip buttons take.
        countdownView.setOnCountdownEndListener(new CountDownView.c_2() {
            @Override
            public void a() {
                goToNext();
            }
        });
        countdownView.setSpeed(totalTime);

        // The line width is 4 dp in pixels, e.g. density 3.0 gives 12.
        float dp = getResources().getDisplayMetrics().density;
        countdownView.setProgressLineWidth(4 * dp);
        countdownView.setShowProgressDot(false);
    }

    public void goToNext() {
        if (!isAlive()) {
            return;
        }

        // Only the ticks actually used are credited, e.g. leaving with 7 left adds 10 - 7 = 3 to
        // both session counters.
        session.elapsedTime += (totalTime - remainingTime);
        session.totalTime += (totalTime - remainingTime);

        // Set before the event is posted, so any later tick is dropped.
        isFinished = true;

        // 停止计时器
        onPause();

        // running is cleared only after ChallengeStartEvent has been posted.
        EventBus.getDefault().post(new ChallengeStartEvent());

        session.running = false;
    }

    public void adjustCountdownSize() {
        if (countdownView == null) {
            return;
        }

        int height = countdownView.getHeight();
        int imageHeight = actionPlayView.getHeight();
        // When the countdown height times 1.3 exceeds the image height, the image grows by a third
        // of the countdown height and the countdown width becomes two thirds of that height. For
        // example, height 300 and image 350: 390 > 350, so the image becomes 450 and the width
        // 200. Integer division truncates both thirds.
        if (height * 1.3 > imageHeight) {
            actionPlayView.getLayoutParams().height = imageHeight + height / 3;
            countdownView.setWidth(height - height / 3);
        }
    }

    public void updateSubTitle() {
        // 更新文案
        if (subTitleText != null) {
            subTitleText.setText(session.getCurrentAction(false).name);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // goToNext calls this directly, so the a() call runs on lifecycle pauses and when the
        // screen leaves.
        if (countdownView != null) {
            countdownView.a();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // totalTime is not stored, since onActivityCreated always sets it to 10.
        outState.putInt("state_curr_ready_time", remainingTime);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ready_fab_next) {
            goToNext();
        } else if (viewId == R.id.ready_fab_pause) {
            // Toggles between 11 and 10. From 11 the icon becomes the pause drawable and b gets
            // the ticks used. From any other status it becomes 11, the icon becomes the play
            // drawable and the tick handler stops counting.
            if (actionStatus == 11) {
                actionStatus = 10;
                pauseButton.setImageResource(R.drawable.wp_fab_pause);
                if (countdownView != null) {
                    countdownView.b(totalTime - remainingTime);
                }
            } else {
                actionStatus = 11;
                pauseButton.setImageResource(R.drawable.wp_fab_play);
                if (countdownView != null) {
                    countdownView.a();
                }
            }

        } else if (viewId == R.id.ready_tv_skip) {
            goToNext();
        } else if (viewId == R.id.ready_btn_back) {
            navigateBack();
        } else if (viewId == R.id.ready_iv_video) {
            EventBus.getDefault().post(new InfoShowEvent(0));
        } else if (viewId == R.id.ready_iv_sound) {
            // The flag is set after show; ReadyDismissListener clears it when the dialog is
            // dismissed.
            SoundDialog dialog = new SoundDialog(requireActivity());
            dialog.listener = new ReadyDismissListener(this);
            dialog.show();
            setSoundDialogShown(true);
        } else if (viewId == R.id.ready_iv_help) {
            EventBus.getDefault().post(new InfoShowEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onTimerEvent(TimerEvent event) {
        super.onTimerEvent(event);

        // An exception here is printed and that tick is lost; remainingTime stays lowered if the
        // presenter throws.
        try {
            if (!isAlive()) {
                return;
            }

            // 如果计时事件触发方不是当前Fragment，退出
            if (event.type != 0) {
                return;
            }

            // A tick at 0 is still accepted and reports -1. After that the value is below zero and
            // further ticks are ignored.
            if (remainingTime < 0 || isFinished) {
                return;
            }

            // Status 11 freezes the count, although the superclass has already handled the event
            // above.
            if (actionStatus == 11) {
                return;
            }

            // 更新准备时间
            remainingTime--;
            // The first tick reports 9 of 10, together with the auto-start flag and the current
            // sound and voice settings.
            presenter.updateReady(requireActivity(), remainingTime, totalTime, isAutoStart,
                    isSoundEnabled(), isVoiceEnabled());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs the screen for one exercise step of a workout and drives it from timer ticks. After data is
 * ready, hideProgress fills labels from the current workout action and picks between two layouts.
 * One layout has finish/prev/next buttons for rep-count actions; the other has progress controls
 * for timed or per-side actions. It then starts the presenter's countdown. Each TimerEvent then
 * flows through onTimerEvent, which uses countdownSeconds, tickCount and elapsedTime to run an
 * optional countdown, advance the progress views and post an ExerciseNextEvent when the action
 * ends. The debug tip popup is shown or dismissed as the fragment resumes, stops or changes
 * visibility.
 */
package com.cylalor.workoutprocesslib.ui;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import calvavan.legsworkout.buttandleg.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.widget.ActionPlayer;
import com.cylalor.workoutprocesslib.view.DebugTipPop;
import androidx.lifecycle.process.view.ProgressLayout;

import lib.common.core.base.callback.ResultCallback;
import lib.stats.event.AnalyticsUtils;
import lib.workout.process.ForegroundState;
import lib.workout.process.FragmentSwitcher;
import lib.workout.process.control.BaseClickListener;
import base.lib.process.timer.ProgressProvider;
import lib.workout.process.control.ProgressProviderImpl;
import lib.workout.process.data.ActionInfo;
import lib.workout.process.event.ExerciseNextEvent;
import lib.workout.process.event.TimerEvent;
import lib.workout.process.util.system.ActivityNavigator;
import lib.workout.process.util.memory.LeakCleaner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动过程中的界面
 */
public class BaseDoActionFragment extends BaseActionFragment {

    // Some activity has no view
    public ConstraintLayout mainContainer;
    public ImageView videoView;

    public FloatingActionButton pauseFab;
    public ImageView actionImage;
    public View progressContainer2;
    /**
     * Set from isActivityPaused() in hideProgress. Together with isTimeBased, it picks the
     * progress layout, the progress maximum and whether tick callbacks update progress.
     */
    public boolean isPerSide;
    /**
     * Copied from workout.isTimeBasedWorkout(). When true, ticks count elapsed seconds against the
     * action time instead of being handed to recordTick.
     */
    public boolean isTimeBased;
    public TextView actionNameText;
    public ProgressLayout progressLayout;
    public TextView totalProgressText;
    public TextView progressText;
    public TextView stepNumText;
    public TextView alternationText;
    public ImageView soundIcon;
    public ImageView helpIcon;
    public View progressPreBtn;
    public View progressNextBtn;
    public TextView countdownText;
    public View finishLayout;
    public View nextBtn;
    public View prevBtn;
    public View bottomShadow;
    public ImageButton finishBtn;
    public View backBtn;
    public View progressPauseBtn;
    public DebugTipPop debugTipPop;
    public TextView timesText;
    public TextView introduceText;
    public FloatingActionButton debugFinishFab;

    /**
     * Filled from hasCachedItems() in hideProgress and only passed through to
     * countDown.recordTick.
     */
    public boolean isTimerStarted = false;
    /**
     * A value above 0 means that many countdown ticks are still to show. 0 means the countdown has
     * just ended and the next tick calls prepare. -1 means there is no countdown or it is over.
     */
    public int countdownSeconds = 3;
    /**
     * Seconds counted for a timed action, or currentTick - 1 for a per-side action. Drives the
     * remaining-time text and the secondary progress.
     */
    public int elapsedTime;

    /**
     * Attached to every clickable view here; all click handling comes from BaseClickListener,
     * since this subclass adds nothing.
     */
    public class ButtonClickHandler extends BaseClickListener{
    }

    @Override
    public boolean usesTimer() {
        return true;
    }

    /**
     * Hook: returning true also gives rep-based actions the 3-tick countdown in hideProgress and
     * onTimerEvent.
     */
    public boolean shouldCountdown(){
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.wp_fragment_do_action;
    }

    @Override
    public void initViews(){
        // Any id missing from the layout leaves its field null, which is why each use below checks
        // for null.
        mainContainer = (ConstraintLayout) findView(R.id.action_main_container);
        videoView = (ImageView) findView(R.id.action_iv_video);
        actionImage = (ImageView) findView(R.id.action_iv_action);
        progressContainer2 = findView(R.id.action_ly_progress);
        debugFinishFab = (FloatingActionButton) findView(R.id.action_debug_fab_finish);
        introduceText = (TextView) findView(R.id.action_tv_introduce);
        progressLayout = (ProgressLayout) findView(R.id.action_progress_bar);
        totalProgressText = (TextView) findView(R.id.action_progress_tv_total);
        progressText = (TextView) findView(R.id.action_progress_tv);
        timesText = (TextView) findView(R.id.action_tv_times);
        actionNameText = (TextView) findView(R.id.action_tv_action_name);
        stepNumText = (TextView) findView(R.id.action_tv_step_num);
        alternationText = (TextView) findView(R.id.action_tv_alternation);
        soundIcon = (ImageView) findView(R.id.action_iv_sound);
        helpIcon = (ImageView) findView(R.id.action_iv_help);
        pauseFab = (FloatingActionButton) findView(R.id.action_fab_pause);
        progressPreBtn = findView(R.id.action_progress_pre_btn);
        progressNextBtn = findView(R.id.action_progress_next_btn);
        progressPauseBtn = findView(R.id.action_progress_pause_btn);
        countdownText = (TextView) findView(R.id.action_tv_countdown);
        finishLayout = findView(R.id.action_ly_finish);
        finishBtn = (ImageButton) findView(R.id.action_btn_finish);
        prevBtn = findView(R.id.action_btn_pre);
        nextBtn = findView(R.id.action_btn_next);
        bottomShadow = findView(R.id.action_bottom_shadow);
        progressBar = (ProgressBar) findView(R.id.action_top_progress_bar);
        progressContainer = (ViewGroup) findView(R.id.action_top_progress_bg_layout);
        backBtn = findView(R.id.action_btn_back);
    }

    @Override
    public void hideProgress(){
        super.hideProgress();
        // Without workout data nothing is bound, no listeners are set and no countdown starts.
        if(!isDataReady()){
            return;
        }
        applyStatusBarPadding(mainContainer);

        // isPerSide must be set before isTimeBased and before updateActionName, which reads both
        // to choose its text.
        isPerSide = isActivityPaused();
        countDown = createPresenter();
        isTimerStarted = hasCachedItems();
        isTimeBased = workout.isTimeBasedWorkout();

        ActionInfo actionInfo = workout.getActionInfo();
        ActionListVo actionVo = workout.getActionVo();
        if(actionInfo != null && actionVo != null) {
            if(introduceText != null){
                introduceText.setText(actionInfo.introduce);
            }
            // Resets the counters for a fresh action; onTimerEvent and updateProgress skip all
            // work while state is 11.
            state = 10;
            tickCount = 0;
            elapsedTime = 0;

            if(isTimeBased || shouldCountdown()){
                // Time based exercise does countdown
                countdownSeconds = 3;
            } else{
                // -1 makes onTimerEvent skip the countdown branch and releaseTimer start the
                // progress layout right away.
                countdownSeconds = -1;
            }

            // action frames
            ActionFrames actionFrames = workout.getActionFrames(workout.getActionVo().actionId);
            // The frame player starts only when frames exist for this actionId and the image view
            // is present.
            if(actionFrames != null && actionImage != null){
                actionPlayer = new ActionPlayer(getActivity(), actionImage, actionFrames);
                actionPlayer.play();
                actionPlayer.setPaused(false);
            }

            if(actionNameText != null){
                updateActionName();
            }

            if(totalProgressText != null){
                // Builds e.g. "/30\"" for a 30-second timed action or "/12" for 12 reps.
                String time = new StringBuilder("/").append(workout.getActionVo().time).append(isTimeBased ? "\"" : "").toString();
                totalProgressText.setText(time);
            }
            if(progressText != null){
                updateTimeText(elapsedTime);
            }

            if(stepNumText != null){
                StringBuilder stepNumSb = new StringBuilder();
                // Shows a 1-based position, e.g. currentIndex 2 in a list of 10 gives "3/10".
                stepNumSb.append(workout.currentIndex + 1).append("/");
                stepNumText.setText(stepNumSb.append(workout.actionList.size()).toString());
            }

            if(alternationText != null){
                if(actionInfo.perSide && !workout.isTimeBasedWorkout()){
                    alternationText.setVisibility(View.VISIBLE);
                    // Integer division halves the count, so time 12 shows "x 6" and time 11 shows
                    // "x 5".
                    String alternation = getActivity().getString(R.string.wp_each_side)+" x "+ actionVo.time / 2;
                    alternationText.setText(alternation);
                } else{
                    alternationText.setVisibility(View.GONE);
                }
            }

            if(timesText != null){
                timesText.setText("x " + actionVo.time);
            }

        }
        // The debug finish button is shown only while ForegroundState.isForeground is set.
        if(debugFinishFab != null){
            if(ForegroundState.isForeground){
                debugFinishFab.setVisibility(View.VISIBLE);
            } else{
                debugFinishFab.setVisibility(View.GONE);
            }
        }
        // Rep-count mode (neither per-side nor timed) hides every progress control and shows the
        // finish, prev and next buttons plus the bottom shadow. The else branch does the exact
        // reverse.
        if(!isPerSide && !isTimeBased){
            // 不是只限一侧且不是计时运动
            if(progressContainer2 != null){
                progressContainer2.setVisibility(View.GONE);
            }
            if(progressLayout != null){
                progressLayout.setVisibility(View.INVISIBLE);
            }
            if(totalProgressText != null){
                totalProgressText.setVisibility(View.GONE);
            }
            if(progressText != null){
                progressText.setVisibility(View.GONE);
            }
            if(progressPreBtn != null){
                progressPreBtn.setVisibility(View.GONE);
            }
            if(progressNextBtn != null){
                progressNextBtn.setVisibility(View.GONE);
            }
            if(progressPauseBtn != null){
                progressPauseBtn.setVisibility(View.GONE);
            }
            if(pauseFab != null){
                pauseFab.setVisibility(View.GONE);
            }

            if(finishLayout != null){
                finishLayout.setVisibility(View.VISIBLE);
            }
            if(finishBtn != null){
                finishBtn.setVisibility(View.VISIBLE);
            }
            if(prevBtn != null){
                prevBtn.setVisibility(View.VISIBLE);
            }
            if(nextBtn != null){
                nextBtn.setVisibility(View.VISIBLE);
            }
            if(bottomShadow != null){
                bottomShadow.setVisibility(View.VISIBLE);
            }
        } else{
            if(progressContainer2 != null){
                progressContainer2.setVisibility(View.VISIBLE);
            }
            if(progressLayout != null){
                progressLayout.setVisibility(View.VISIBLE);
            }
            if(totalProgressText != null){
                totalProgressText.setVisibility(View.VISIBLE);
            }
            if(progressText != null){
                progressText.setVisibility(View.VISIBLE);
            }
            if(progressPreBtn != null){
                progressPreBtn.setVisibility(View.VISIBLE);
            }
            if(progressNextBtn != null){
                progressNextBtn.setVisibility(View.VISIBLE);
            }
            if(progressPauseBtn != null){
                progressPauseBtn.setVisibility(View.VISIBLE);
            }
            if(pauseFab != null){
                pauseFab.setVisibility(View.VISIBLE);
            }

            if(finishLayout != null){
                finishLayout.setVisibility(View.GONE);
            }
            if(finishBtn != null){
                finishBtn.setVisibility(View.GONE);
            }
            if(prevBtn != null){
                prevBtn.setVisibility(View.GONE);
            }
            if(nextBtn != null){
                nextBtn.setVisibility(View.GONE);
            }
            if(bottomShadow != null){
                bottomShadow.setVisibility(View.GONE);
            }
        }

        // All of these listeners are set after the visibility pass, whichever layout was chosen.
        if(finishBtn!= null){
            finishBtn.setOnClickListener(new ButtonClickHandler());
        }
        if(debugFinishFab != null){
            debugFinishFab.setOnClickListener(new ButtonClickHandler());
        }

        if(videoView != null){
            // With no video URL for this workout the video icon is hidden, but it still gets a
            // click listener.
            if(TextUtils.isEmpty(workout.getVideoUrl(getActivity()))){
                videoView.setVisibility(View.GONE);
            } else{
                videoView.setVisibility(View.VISIBLE);
            }
            videoView.setOnClickListener(new ButtonClickHandler());
        }
        if(soundIcon != null){
            soundIcon.setOnClickListener(new ButtonClickHandler());
        }
        if(helpIcon != null){
            helpIcon.setOnClickListener(new ButtonClickHandler());
        }
        if(pauseFab != null){
            pauseFab.setOnClickListener(new ButtonClickHandler());
        }
        if(backBtn != null){
            // Subclasses can override showBackButton to hide the back button; it then gets no
            // listener.
            if (showBackButton()) {
                backBtn.setVisibility(View.VISIBLE);
                backBtn.setOnClickListener(new ButtonClickHandler());
            } else {
                backBtn.setVisibility(View.GONE);
            }

        }

        if(progressLayout != null){
            progressLayout.setAutoProgress(true);
            // Example: time 10 gives a maximum of 39 per side, otherwise 9; the -1 makes the bar
            // end on progress index time - 1.
            if(isPerSide && !isTimeBased){
                // 只限一侧的运动，时间 * 4
                progressLayout.setMaxProgress(workout.getActionVo().time * 4 - 1);
            } else{
                progressLayout.setMaxProgress(workout.getActionVo().time - 1);
            }
            progressLayout.setCurrentProgress(0);
        }

        // Runs after the per-action views are set up; it passes the top progress views filled in
        // initViews.
        setupProgressBars(progressBar, progressContainer);

        bindButtons();

        // Each time the countdown finishes, the callback releases the timer. It then shows one
        // countdown step if any are left; otherwise it launches the activity built by
        // countDown.createIntent.
        countDown.startCountDown(getActivity(), 0, new ProgressProvider.FinishCallback() {
            @Override
            public void onFinished() {
                releaseTimer();
                // Counting down here shares countdownSeconds with onTimerEvent, so both paths use
                // up the same 3 steps.
                if(countdownSeconds > 0){
                    showCountdownAnim(countdownSeconds);
                    countdownSeconds --;
                } else{
                    ActivityNavigator.launch(getActivity(), countDown.createIntent(getActivity()), true);
                }
            }
        });

    }

    public void onCountdownFinished(){

    }

    @Override
    public void releaseTimer(){
        super.releaseTimer();
        // The progress layout is only restarted once no countdown is pending; while
        // countdownSeconds is above 0 it stays still.
        if(progressLayout != null && countdownSeconds <= 0){
            if(isPerSide && !isTimeBased){
                // 只限一侧的运动，时间 * 4
                progressLayout.setCurrentProgress(tickCount - 1);
            } else{
                // Resumes one step behind the counter, matching the time - 1 maximum set in
                // hideProgress.
                progressLayout.setCurrentProgress(elapsedTime - 1);
            }
            progressLayout.start();
        }
    }

    public ProgressProvider createPresenter(){
        return new ProgressProviderImpl(workout);
    }

    public boolean showBackButton(){
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onTimerEvent(TimerEvent data) {
        super.onTimerEvent(data);
        try {
            // State 11 ignores every tick, so no counter changes and no event is posted.
            if(state == 11){
                return;
            }

            // With countdownSeconds 3 the first three ticks show 3, 2, 1 and return early. The
            // fourth tick sees 0, sets -1, hides the countdown text, calls prepare and then counts
            // as a normal tick.
            if(isTimeBased || shouldCountdown()){
                // Time based exercise does countdown
                if(countdownSeconds > 0){
                    showCountdownAnim(countdownSeconds);
                    countdownSeconds --;
                    return;
                } else if(countdownSeconds == 0){
                    countdownSeconds = -1;
                    countdownText.setVisibility(View.GONE);
                    countDown.prepare(getActivity(), new ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            onCountdownFinished();
                        }
                    });
                }
            }

            // tickCount rises on every tick past the countdown, in every mode, and feeds
            // recordTick and the debug tip.
            tickCount ++;

            // Restarts the progress layout if it was stopped, e.g. after releaseTimer did not
            // start it during the countdown.
            if(progressLayout != null && !progressLayout.isRunning()){
                progressLayout.start();
            }

            // Example with time 30: ticks with elapsedTime 0 to 29 update the text (30 down to 1
            // left) and then count up. The tick that finds elapsedTime 30 shows 0 left, stops the
            // timer and posts the done event.
            if(isTimeBased){
                //时间倒计时
                if(elapsedTime <= workout.getActionVo().time - 1){
                    // Progress is updated before the increment, so the first counted tick still
                    // shows the full time left.
                    updateProgress();
                    elapsedTime++;

                    countDown.recordTime(getActivity(), elapsedTime, isPerSide, isSoundEnabled());

                } else{
                    // The final update shows 0 left before cancelTimer stops the progress layout.
                    updateProgress();
                    cancelTimer();
                    postActionDone();
                }
            } else{
                // Rep and per-side counting is handed to the presenter; only the per-side branch
                // of the callback moves the progress and ends the action.
                countDown.recordTick(getActivity(), tickCount, isPerSide, isTimerStarted, isSoundEnabled(), new ProgressProvider.TickCallback() {
                    @Override
                    public void onTick(int currentTick) {
                        if (isPerSide) {
                            // Example with time 10: currentTick 1 gives elapsedTime 0. The action
                            // ends when currentTick reaches 11.
                            elapsedTime = currentTick - 1;
                            updateProgress();
                            if (currentTick >= workout.getActionVo().time  + 1) {
                                cancelTimer();
                                postActionDone();
                            }
                        }
                    }
                });

                // In rep-count mode the debug tip is refreshed every tick; it shows tickCount and
                // can end the action.
                if (!isPerSide) {
                    showDebugTip();
                }

            }

        } catch (Exception e){
            // Any exception in tick handling is printed and that tick is dropped; the timer keeps
            // running.
            e.printStackTrace();
        }
    }


    public void updateProgress(){
        // Same guards as onTimerEvent: no update in state 11 or before data is ready.
        if(state == 11){
            return;
        }

        if(!isDataReady()){
            return;
        }

        if(workout.getActionVo() != null){
            updateTimeText(elapsedTime);
        }

        if(progressBar != null){
            // 总进度
            int progress = progressBar.getProgress();
            // Adds this action's share, as a percent of its time, on top of the primary progress.
            // E.g. elapsedTime 15 of time 30 with progress 40 gives 50 + 40 = 90. Integer division
            // drops fractions.
            progressBar.setSecondaryProgress(elapsedTime*100/workout.getActionVo().time + progress);
        }
    }

    public void dismissDebugTip(){
        // 其他显示在前台的UI要隐藏
        if(ForegroundState.isForeground && this.debugTipPop != null && this.debugTipPop.isShowing()){
            // Clearing the reference makes the next showDebugTip build and anchor a new popup.
            this.debugTipPop.dismiss();
            this.debugTipPop = null;
        }
    }

    public void postActionNext() {
        // Posts the next-step event with flags (false, true), unlike postActionDone, which posts a
        // no-argument ExerciseNextEvent.
        EventBus.getDefault().post(new ExerciseNextEvent(false, true));
    }

    public void postActionDone(){
        EventBus.getDefault().post(new ExerciseNextEvent());
    }

    public void onPreviousClick(){
        if(isDataReady()){
            AnalyticsUtils.logEvent(getActivity(), "click", "运动页面-点击previous");
            try {
                // Records direction 1 in the arguments before posting (false, false). If putInt
                // throws, e.g. with no arguments bundle, the error is printed and no event is
                // posted.
                getArguments().putInt("switch_direction", 1);
                EventBus.getDefault().post(new ExerciseNextEvent(false, false));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void updateActionName(){
        // Rep-count mode appends " x time" in a font tag whose colour is taken from
        // wp_colorPrimary. Per-side and timed actions show the plain name, since their count is
        // shown elsewhere.
        if(!isPerSide && !isTimeBased){
            StringBuilder sb = new StringBuilder().append(workout.getActionInfo().name);
            sb.append("<font color='");
            sb.append(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.wp_colorPrimary))));
            sb.append("'> x ");
            sb.append(workout.getActionVo().time).append("</font>");
            actionNameText.setText(Html.fromHtml(sb.toString()));
        } else{
            actionNameText.setText(workout.getActionInfo().name);
        }
    }

    public void updateTimeText(int elapsedTime){
        int time = workout.getActionVo().time;
        // Example: time 30 and elapsedTime 12 give "18\"" for a timed action, or "18" otherwise.
        int left = time - elapsedTime;
        String leftStr = String.valueOf(left);
        if(isTimeBased){
            leftStr += "\"";
        }
        progressText.setText(leftStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        showDebugTip();
    }

    public void bindButtons() {
        // 底部按钮
        if (workout.currentIndex == 0) {
            // On the first action both previous buttons become INVISIBLE, not GONE, so they keep
            // their layout space. Their click listeners are still set below.
            if(progressPreBtn != null){
                progressPreBtn.setVisibility(View.INVISIBLE);
            }
            if(prevBtn != null){
                prevBtn.setVisibility(View.INVISIBLE);
            }
        }

        if(progressNextBtn != null){
            progressNextBtn.setOnClickListener(new ButtonClickHandler());
        }
        if(progressPreBtn != null){
            progressPreBtn.setOnClickListener(new ButtonClickHandler());
        }
        if(prevBtn != null){
            prevBtn.setOnClickListener(new ButtonClickHandler());
        }
        if(nextBtn != null){
            nextBtn.setOnClickListener(new ButtonClickHandler());
        }
        if(progressPauseBtn != null){
            progressPauseBtn.setOnClickListener(new ButtonClickHandler());
        }
    }

    public void showDebugTip() {
        // Debug需求显示数值
        if (ForegroundState.isForeground) {
            // The popup is made and anchored only once: below actionImage and raised 70dp. Later
            // calls only change its text.
            if (debugTipPop == null) {
                debugTipPop = new DebugTipPop(getActivity());
                debugTipPop.showAsDropDown(actionImage, 0, -FragmentSwitcher.dpToPx(getActivity(), 70.0f));
            }

            // Tick counts are shown only in rep-count mode, e.g. debugInfo followed by " >>7".
            boolean showTickCount = !isTimeBased && !isPerSide;
            StringBuilder sb = new StringBuilder();
            sb.append(workout.debugInfo);
            if (showTickCount) {
                sb.append(" >>" + tickCount);
            }
            TextView tipTv = debugTipPop.getContentView().findViewById(R.id.debug_tip_tv);
            tipTv.setText(sb.toString());

            if(showTickCount){
                // In rep-count mode, when the fragment is in the foreground, each call with
                // tickCount at 20 or more posts the done event again.
                if (tickCount >= 20) {
                    postActionDone();
                }
            }
        }

    }


    public void showCountdownAnim(int second){
        Log.d("ActionFragment", "onCountDownAnim: "+second);
        try {
            countdownText.setText(second + "");
            // The animation travels a quarter of the screen height, e.g. 480px on a 1920px-tall
            // display.
            int distance = getActivity().getResources().getDisplayMetrics().heightPixels / 4;
            FragmentSwitcher.createCountdownAnim(countdownText, countdownText.getTextSize(), distance).start();

        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public String getFragmentName() {
        return "DoAction";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding drops the debug popup; showing it again rebuilds it through showDebugTip, which
        // also runs in onResume.
        if(hidden){
            dismissDebugTip();
        } else{
            showDebugTip();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed on stop so the popup does not stay on screen; onResume shows it again.
        dismissDebugTip();
    }

    @Override
    public void onBackPressed(){
        showExitDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup runs with the host activity once the view hierarchy is torn down.
        LeakCleaner.clean(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void cancelTimer() {
        super.cancelTimer();

        // Stopping the progress layout along with the timer keeps the bar from moving after the
        // action ends; releaseTimer starts it again.
        if(progressLayout != null){
            progressLayout.stop();
        }
    }
}

/*
 * Presents one exercise of a workout as a sliding info panel: a pager with an animation page and a
 * video page, the exercise title and description, and a stepper for its reps or seconds. Arguments
 * packed by newInstance are unpacked in onCreate. initView then reads the action at
 * currentPosition and rebuilds every view from it, and it runs again whenever previous or next
 * moves that position. The stepper state (currentValue, minValue, maxValue, valueChanged) is
 * shared by adjustValue, the reset and save clicks, and updateButtonVisibility, which chooses the
 * buttons from fromSource. Every close path in this class goes through dismissWithAnimation, which
 * signals the end of the slide through EventManager.
 */
package calvavan.legsworkout.buttandleg.ui.fragment;

import app.main.ui.dialog.listener.DecreaseRepeatListener;
import app.main.ui.dialog.listener.ExerciseInfoInitTask;
import app.main.ui.dialog.listener.ExerciseInfoPageChangeListener;
import app.main.ui.dialog.listener.ExerciseInfoTabRunnable;
import app.main.ui.dialog.listener.ExerciseInfoTabSelectedListener;
import app.main.ui.dialog.listener.IncreaseRepeatListener;
import app.main.ui.utils.ActionUtils;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.ui.base.event.EventManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.base.BaseVideoFragment;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;
import com.zaldadex.workout.framework.utils.VideoSpeedHelper;
import com.google.android.material.tabs.TabLayout;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import common.base.feature.router.ActionInfoRouter;
import common.base.feature.widget.RepeatTouchListener;
import common.core.ui.anim.listener.SimpleAnimatorListener;
import util.TimeFormatter;
import common.core.utils.AppUtils;
import common.stats.event.AnalyticsUtils;
import exercise.ExerciseVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks in onClick. A caller that sets saveListener receives the edited value
 * when save or replace is pressed.
 */
public class MyDialogExerciseInfo extends BaseVideoFragment implements View.OnClickListener {

    public static final int ZERO = 0;

    public List<ActionListVo> actionList;
    public WorkoutVo workoutVo;
    public Long workoutId;
    public int workoutDay;
    /**
     * Index into actionList of the action on screen. It is kept within 0..size-1 by the
     * previous/next guards in onClick and by updateNavButtons.
     */
    public int currentPosition;
    public ConstraintLayout rootLayout;
    public TextView tvTitle;
    public TextView tvDetail;
    public ScrollView scrollView;
    public LinearLayout lyVideo;
    /**
     * Selects the button set in updateButtonVisibility: 2 gives replace mode, 0 gives preview mode
     * with tabs and navigation, and any other value gives the save/reset pair.
     */
    public int fromSource;
    public OnExerciseSaveListener saveListener;
    /**
     * initView sets this field and selectedAction to the same list element. selectedAction.time is
     * the baseline that adjustValue compares against to set valueChanged.
     */
    public ActionListVo currentAction;
    public com.cylalor.workouthelper.vo.ActionListVo selectedAction;
    /**
     * currentValue is the value being edited and initialValue is the snapshot that reset restores.
     * minValue and maxValue are the clamp bounds, which initView sets for each exercise.
     */
    public int currentValue;
    public int initialValue;
    public int minValue = 1;
    public int maxValue;
    /**
     * True while the closing slide runs, so the back key does not start a second dismissal.
     */
    public boolean isClosing = false;
    public View lessView;
    public View moreView;
    public TextView tvNum;
    public TextView btnSave;
    public TextView btnReset;
    public TextView btnReplace;
    public boolean valueChanged = false;
    public ExerciseVo exerciseVo;
    public View tabContainer;
    public TextView tvPosCurrent;
    public TextView tvPosTotal;
    public TextView btnClose;
    public View viewPreNextHolder;
    public TextView tvRepeat;
    public TextView tvInfo;
    public LinearLayout lyPreNext;
    public TextView btnBack;


    /**
     * Holds the exercise's videoId, and getYoutubeVideoId returns it.
     */
    public String exerciseName;

    public View videoPage;
    public View previewPage;

    /**
     * Page order matters: index 0 is the preview page and index 1 is the video page, which matches
     * the titles in getPageTitle.
     */
    public ArrayList<View> pageViews = new ArrayList<>();
    public ExercisePagerAdapter pagerAdapter = new ExercisePagerAdapter();
    public View containerView;
    public View maskView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView btnPrevious;
    public ImageView btnNext;
    public View ivClose;

    /**
     * The argument keys written here are the ones onCreate reads back.
     */
    public static MyDialogExerciseInfo newInstance(WorkoutVo workoutVo, int workoutDay,int currentPosition, int from) {
        MyDialogExerciseInfo dialog = new MyDialogExerciseInfo();
        Bundle args = new Bundle();
        args.putSerializable("arg_workout_vo", workoutVo);
        args.putInt("arg_workout_day", workoutDay);
        args.putInt("arg_current_position", currentPosition);
        args.putInt("arg_from", from);

        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Moves currentValue by one step and clamps it to [minValue, maxValue], dimming the arrow
     * whose bound was reached. Example: an each-side rep exercise at 99 with max 100 steps by 2 to
     * 101, is clamped to 100, and the more arrow drops to half alpha. Nothing happens when
     * exerciseVo is null.
     */
    public static void adjustValue(MyDialogExerciseInfo info, boolean increase) {
        if (info.exerciseVo != null) {
            // Both arrows are restored first, so only the bound hit by this step stays dimmed.
            info.moreView.setAlpha(1f);
            info.lessView.setAlpha(1f);

            // Each-side exercises step by 2 and the rest by 1, but any time exercise steps by 5
            // whatever its eachSide flag.
            int step =  info.exerciseVo.eachSide ? 2 : 1;
            if (info.exerciseVo.isTimeExercise()) {
                step = 5;
            }
            if (increase) {
                if (info.exerciseVo.eachSide) {
                    info.currentValue = info.currentValue + step;
                } else {
                    info.currentValue = info.currentValue + step;
                }
                // The >= test also dims the arrow when the value lands exactly on the maximum, not
                // only when it passes it.
                if (info.currentValue >= info.maxValue) {
                    info.moreView.setAlpha(0.5f);
                    info.currentValue = info.maxValue;
                }
            } else {
                if (info.exerciseVo.eachSide) {
                    info.currentValue = info.currentValue - step;
                } else {
                    info.currentValue = info.currentValue - step;
                }
                // Example: a time exercise with minValue 10 at 12 seconds steps down to 7 and is
                // clamped to 10.
                if (info.currentValue <= info.minValue) {
                    info.lessView.setAlpha(0.5f);
                    info.currentValue = info.minValue;
                }
            }

            // valueChanged is measured against the action's stored time, not initialValue, so
            // stepping back to the original value clears it and the button set reverts.
            if (info.currentValue != info.selectedAction.time) {
                info.valueChanged = true;
            } else {
                info.valueChanged = false;
            }
            info.updateButtonVisibility();
            info.updateValueText();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_exercise_info;
    }

    @Override
    public void showWebViewContainer() {
    }

    @Override
    public void showExercisePlayView() {
    }

    @Override
    public void initViews() {
        // Both pages are inflated with no parent because the pager attaches them itself in
        // instantiateItem.
        videoPage = LayoutInflater.from(getActivity()).inflate(R.layout.layout_info_video, null);
        previewPage = LayoutInflater.from(getActivity()).inflate(R.layout.layout_info_preview, null);
        // exercisePlayView and webViewContainer are inherited fields, taken from the pager pages
        // rather than from the dialog layout.
        exercisePlayView = (ExercisePlayView) previewPage.findViewById(R.id.action_view);
        webViewContainer = (ViewGroup) videoPage.findViewById(R.id.info_webview_container);

        rootLayout = (ConstraintLayout) findViewSafely(R.id.ly_root);
        tvTitle = (TextView) findViewSafely(R.id.tv_title);
        tvDetail = (TextView) findViewSafely(R.id.tv_detail);
        scrollView = (ScrollView) findViewSafely(R.id.scrollView);
        lyVideo = (LinearLayout) findViewSafely(R.id.ly_video);
        lessView =  findViewSafely(R.id.iv_less);
        moreView =  findViewSafely(R.id.iv_more);
        tvNum = (TextView) findViewSafely(R.id.tv_num);
        btnSave = (TextView) findViewSafely(R.id.btn_save);
        btnReset = (TextView) findViewSafely(R.id.btn_reset);
        btnReplace = (TextView) findViewSafely(R.id.btn_replace);
        ivClose = findViewSafely(R.id.iv_close);
        viewPreNextHolder = findViewSafely(R.id.view_pre_next_holder);
        LinearLayout lyEditBtn = (LinearLayout) findViewSafely(R.id.ly_edit_button);
        lyPreNext = (LinearLayout) findViewSafely(R.id.ly_pre_next);
        tvPosCurrent = (TextView) findViewSafely(R.id.tv_pos_curr);
        tvPosTotal = (TextView) findViewSafely(R.id.tv_pos_total);
        btnPrevious = (ImageView) findViewSafely(R.id.btn_previous);
        btnNext = (ImageView) findViewSafely(R.id.btn_next);
        btnBack = (TextView) findViewSafely(R.id.btn_back);
        tvRepeat = (TextView) findViewSafely(R.id.tv_repeat);
        tabContainer = findViewSafely(R.id.ly_tab);
        btnClose = (TextView) findViewSafely(R.id.btn_close);
        tvInfo = (TextView) findViewSafely(R.id.tv_info);
        containerView = findViewSafely(R.id.ly_container);
        maskView = findViewSafely(R.id.view_mask);
        tabLayout = (TabLayout) findViewSafely(R.id.tabLayout);
        viewPager = (ViewPager) findViewSafely(R.id.view_pager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            workoutVo = (WorkoutVo) getArguments().getSerializable("arg_workout_vo");
            if (workoutVo != null) {
                actionList = workoutVo.getDataList();
            }
            workoutId = workoutVo.getWorkoutId();
            workoutDay = getArguments().getInt("arg_workout_day");
            currentPosition = getArguments().getInt("arg_current_position");
            fromSource = getArguments().getInt("arg_from");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Posted to rootLayout's queue instead of run inline, so the init task starts only after
        // the current main-thread work finishes.
        rootLayout.post(new ExerciseInfoInitTask(this));
    }

    public void dismissWithAnimation() {
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                // The post runs later, so the fragment may already be detached by then.
                if(!isAdded())
                    return;
                isClosing = true;

                maskView.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .start();

                // Sliding down by the full screen height moves the panel off screen while the mask
                // fades out, both over 300 ms.
                rootLayout.animate()
                        .translationY(AppUtils.getScreenHeight(getActivity()))
                        .setListener(new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationFinished(Animator animation) {
                                try {
                                    isClosing = false;
                                    // This event is the only signal this method gives that the
                                    // slide is finished; the method does not remove the fragment
                                    // itself.
                                    EventManager.getInstance().notify("close_dialog_exercise_info");
                                    // Clearing the listener stops later animations on rootLayout
                                    // from firing this close callback again.
                                    rootLayout.animate().setListener(null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setDuration(300)
                        .start();
            }
        });
    }

    /**
     * Serves the fixed views in pageViews. instantiateItem returns the view itself as the page
     * key, so isViewFromObject is a plain identity check.
     */
    public class ExercisePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled as the animation and every other position as the video demo,
            // which matches the order of pageViews.
            if (position == 0) {
                return getActivity().getString(R.string.animation);
            } else {
                return getActivity().getString(R.string.video_demo);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ViewPager viewPager = (ViewPager) container;
            viewPager.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ViewPager viewPager = (ViewPager) container;
            viewPager.removeView(pageViews.get(position));
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initView() {
        if (!isAdded()) {
            return;
        }
        // If no action exists at currentPosition, initView returns before touching any view.
        if (actionList == null || currentPosition >= actionList.size()) {
            return;
        }
        if(isAdded()) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rootLayout.getLayoutParams();
            // Converts the dimension into a fraction of the parent height. Example: a dimension
            // resolving to 85 gives 0.85.
            lp.matchConstraintPercentHeight = getResources().getDimension(R.dimen.dialog_info_height) / 100;
        }
        selectedAction = actionList.get(currentPosition);
        currentAction = selectedAction;
        Map<Integer, ExerciseVo> exerciseVoMap = workoutVo.getExerciseVoMap();
        if(exerciseVoMap != null) {
            // This local shadows the field and is used only to fill exerciseName.
            ExerciseVo exerciseVo = exerciseVoMap.get(currentAction.actionId);
            if(exerciseVo != null) {
                exerciseName = exerciseVo.videoId;
            }
        }


        if (isAdded()) {
            if (workoutVo != null && currentAction != null) {
                Map<Integer, ExerciseVo> exerciseVoMap2 = workoutVo.getExerciseVoMap();
                Map<Integer, ActionFrames> actionFramesMap = workoutVo.getActionFramesMap();
                if (exerciseVoMap2 != null && actionFramesMap != null
                        && (exerciseVo = exerciseVoMap2.get(currentAction.actionId)) != null) {

                    if(AppUtils.isDebugMode(mActivity)) {
                        tvTitle.setText(exerciseVo.name + " (" + currentAction.actionId + ")");
                    }else {
                        tvTitle.setText(exerciseVo.name);
                    }
                    tvDetail.setText(exerciseVo.description);

                    // Positions are shown one-based. Example: index 2 of 5 actions displays "3"
                    // and "/5".
                    tvPosCurrent.setText(currentPosition + 1 + "");
                    tvPosTotal.setText("/" + actionList.size());

                    lyVideo.setOnClickListener(this);
                    btnNext.setOnClickListener(this);
                    btnPrevious.setOnClickListener(this);

                    // The video entry is hidden when the exercise has no video id.
                    if (TextUtils.isEmpty(exerciseVo.videoId))
                        lyVideo.setVisibility(View.GONE);
                    else
                        lyVideo.setVisibility(View.VISIBLE);
                }
            }
        }

        if (isAdded() && currentAction != null && exerciseVo != null) {
            // Sets the lower bound: 2 for each-side exercises, 1 for other rep exercises, and 10
            // for time exercises.
            minValue = exerciseVo.eachSide ? 2 : 1;
            if (exerciseVo.isTimeExercise()) {
                minValue = 10;
            }
            // currentValue starts from the action's stored time, and initialValue keeps that
            // figure for the reset button.
            currentValue = currentAction.time;

            initialValue = currentValue;
            // A unit of "s" allows up to 120; any other unit caps at 100.
            if (TextUtils.equals(exerciseVo.unit, "s")) {
                maxValue = 120;
            }
            else {
                maxValue = 100;
            }

            updateValueText();

            lessView.setOnTouchListener(new RepeatTouchListener(400, 100, new DecreaseRepeatListener(this)));
            moreView.setOnTouchListener(new RepeatTouchListener(400, 100, new IncreaseRepeatListener(this)));
        }

        updateButtonVisibility();
        ivClose.setOnClickListener(this);

        // keep the scrollbar visible on small screens
        if (getResources().getDisplayMetrics().widthPixels <= 480) {
            scrollView.setScrollbarFadingEnabled(false);
        }
        // initView is rerun on navigation, so the text is scrolled back to the top for each newly
        // shown exercise.
        scrollView.scrollTo(0, 0);

        if (exerciseVo != null && isAdded()) {
            // The time check comes first, so a time exercise is labelled as a duration even when
            // eachSide is set.
            if (exerciseVo.isTimeExercise()) {
                tvRepeat.setText(getActivity().getString(R.string.duration));
            } else if (exerciseVo.eachSide) {
                tvRepeat.setText(getActivity().getString(R.string.repeat) + "(" + getActivity().getString(R.string.wp_each_side) + ")");
            } else {
                tvRepeat.setText(getActivity().getString(R.string.repeat));
            }
        }

        // Stops the previous animation before playing the current action at its configured speed.
        exercisePlayView.stop();
        exercisePlayView.play(currentAction.actionId, VideoSpeedHelper.Companion.getVideoSpeed(currentAction.actionId));

        // Consuming every touch on the content keeps taps inside the panel from reaching the views
        // behind it, such as the mask that dismisses.
        containerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        maskView.setOnClickListener(v -> {
            dismissWithAnimation();
        });

        if (isAdded()) {
            // The list is cleared before the pages are re-added, because initView runs again on
            // each previous/next and would otherwise duplicate them.
            pageViews.clear();
            pageViews.add(previewPage);
            pageViews.add(videoPage);
            viewPager.setAdapter(pagerAdapter);
            int margin = AppUtils.dp2px(getActivity(), 16.0f);
            viewPager.setPageMargin(margin);
            viewPager.addOnPageChangeListener(new ExerciseInfoPageChangeListener(this));
            viewPager.setCurrentItem(0);
        }
        if (isAdded()) {
            AppUtils.dp2px(getActivity(), 18.0f);
            tabLayout.addOnTabSelectedListener(new ExerciseInfoTabSelectedListener(this));
            // Tabs are built from the adapter's page titles, so tab order follows pageViews.
            tabLayout.setupWithViewPager(viewPager);
            new Handler(Looper.getMainLooper()).post(new ExerciseInfoTabRunnable(this));
        }
    }

    /**
     * Clamps currentPosition into the list range and dims each arrow at an end. Example: with 5
     * actions at index 4, next goes to half alpha and previous stays fully opaque.
     */
    public final void updateNavButtons() {
        if (currentPosition <= 0) {
            currentPosition = 0;
            btnPrevious.setAlpha(0.5f);
        } else {
            btnPrevious.setAlpha(1f);
        }
        if (currentPosition >= actionList.size() - 1) {
            currentPosition = actionList.size() - 1;
            btnNext.setAlpha(0.5f);
        } else {
            btnNext.setAlpha(1f);
        }
    }

    /**
     * Time exercises are formatted through TimeFormatter and rep counts are shown as plain
     * numbers. tvNum is set to an empty string when exerciseVo is null.
     */
    public final void updateValueText() {
        String result = "";
        if (exerciseVo != null) {
            if (exerciseVo.isTimeExercise()) {
                result = TimeFormatter.formatSeconds(currentValue);
            }
            else {
                result = currentValue + "";
            }
        }
        tvNum.setText(result);
    }



    /**
     * Hiding every control first means that switching between modes, or toggling valueChanged,
     * never leaves a button from the previous state visible.
     */
    public final void updateButtonVisibility() {
        if(!isAdded())
            return;
        viewPreNextHolder.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
        btnReplace.setVisibility(View.GONE);
        btnReset.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        tvInfo.setVisibility(View.GONE);
        lyPreNext.setVisibility(View.GONE);

        if (fromSource == 2) {
            // replace mode: back and replace buttons
            btnBack.setVisibility(View.VISIBLE);
            btnReplace.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(getActivity().getString(R.string.replace_with));
        } else if (fromSource == 0) {
            // preview mode: tabs, and save/reset once the value was changed
            tabContainer.setVisibility(View.VISIBLE);
            // Preview mode swaps the navigation and close controls for reset/save once the value
            // differs from the stored time.
            if (valueChanged) {
                btnReset.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
            } else {
                lyPreNext.setVisibility(View.VISIBLE);
                viewPreNextHolder.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.VISIBLE);
            }
            updateNavButtons();
            scrollView.setBackgroundResource(R.drawable.bg_exercise_info_bottom_white);
        } else {
            btnReplace.setVisibility(View.GONE);
            // Reached for any fromSource other than 0 or 2.
            btnReset.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
        }

        btnBack.setOnClickListener(this);
        btnReplace.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // Clicks are ignored once the fragment is detached or before an action has been loaded.
        if(!isAdded())
            return;
        if (actionList == null || currentAction == null) {
            return;
        }

        if (v.getId() == R.id.btn_previous) {
            // At either end of the list the click does nothing. Otherwise the video is released
            // before initView loads the next exercise's content.
            if (currentPosition == 0) return;
            currentPosition--;
            updateNavButtons();
            releaseYoutubeVideo();
            initView();
        } else if (v.getId() == R.id.btn_next) {
            if (currentPosition >= actionList.size() - 1) return;
            currentPosition++;
            updateNavButtons();
            releaseYoutubeVideo();
            initView();
        } else if (v.getId() == R.id.ly_video) {

            AnalyticsUtils.logEvent(getActivity(), "click", "DialogExerciseInfo-\u70b9\u51fbvideo");
            if (getActivity() != null && currentAction != null && workoutVo != null) {
                ActionInfoRouter.getLauncher().launchActionInfo(getActivity(), workoutVo, currentAction);
            }
        } else if (v.getId() == R.id.iv_close) {
            try {
                dismissWithAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }  else if (v.getId() == R.id.btn_reset) {
            AnalyticsUtils.logEvent(getActivity(), "click", "DialogExerciseInfo-\u70b9\u51fbReset");
            // Restores the snapshot taken in initView and returns the buttons to their unchanged
            // layout.
            currentValue = initialValue;
            valueChanged = false;
            updateValueText();
            updateButtonVisibility();
            moreView.setAlpha(1);
            lessView.setAlpha(1);
        } else if (v.getId() == R.id.btn_replace || v.getId() == R.id.btn_save) {
            AnalyticsUtils.logEvent(getActivity(), "click", "DialogExerciseInfo-\u70b9\u51fb\u4fdd\u5b58");
            // The listener is called only when it is set. It receives the list position, the
            // action id and the edited value, and the dialog closes whether or not a listener
            // exists.
            if (saveListener != null) {
                saveListener.onSave(currentPosition, currentAction.actionId, currentValue);
            }
            dismissWithAnimation();
        } else if (v.getId() == R.id.btn_back || v.getId() == R.id.btn_close) {
            dismissWithAnimation();
        }
    }

    @Override
    public void onDestroy() {
        // Logged only when the value was changed. Day and position are written one-based. Example:
        // day index 0 and position 2 give "label->1->3->actionId->value".
        if (valueChanged) {
            String action = "exepreview_retime_save";
            String label = ActionUtils.getWorkoutLabel(workoutId)
                    + "->" + (workoutDay + 1) + "->"
                    + (currentPosition + 1) + "->"
                    + currentAction.actionId + "->" + currentValue;
            AnalyticsUtils.logEvent(mActivity, action, label);
        }
        super.onDestroy();
    }

    @Override
    public String getYoutubeVideoId() {
        return exerciseName;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The root view must be focusable and focused for its key listener to receive the back
            // key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // A back press is consumed on key down. The isClosing guard keeps a press
                    // during the slide from starting another dismissal.
                    if (event.getAction() == KeyEvent.ACTION_DOWN &&
                            keyCode == KeyEvent.KEYCODE_BACK) {
                        if(!isClosing)
                            dismissWithAnimation();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the list position, the action id and the new value when save or replace is pressed.
     */
    public interface OnExerciseSaveListener {
        void onSave(int position, int actionId, int newValue);
    }
}

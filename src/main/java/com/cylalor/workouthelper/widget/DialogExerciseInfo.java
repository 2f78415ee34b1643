/*
 * Shows one exercise from a workout's action list in a dialog, with its frame animation, name and
 * description, plus either previous/next navigation or controls to edit the exercise's count or
 * duration. newInstance packs the arguments, and onCreate reads them back. onCreateView sizes the
 * dialog from the screen, binds the views and calls initView, which renders the action at
 * currentPosition and runs again each time navigation moves that position. The edited number lives
 * in currentValue: adjustNumber changes it and keeps it within minValue..maxValue, and
 * updateNumberText shows it. Save or replace passes the position, action id and value to the
 * listener and closes the dialog.
 */
package com.cylalor.workouthelper.widget;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import exercise.ExerciseVo;
import common.base.feature.widget.RepeatTouchListener;
import lib.workout.helper.touch.DecreaseAction;
import lib.workout.helper.touch.IncreaseAction;
import lib.workout.helper.launcher.ActionInfoLauncher;
import util.TimeFormatter;
import lib.synthetic.outline.text.StringHelper;
import lib.stats.event.AnalyticsUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One onClick handler serves every button and tells them apart by view id.
 */
public class DialogExerciseInfo extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read in onCreate, so the values travel in the
     * fragment arguments rather than in constructor fields.
     */
    private static final String ARG_WORKOUT_VO = "arg_workout_vo";
    private static final String ARG_CURRENT_POSITION = "arg_current_position";

    private static final String ARG_SHOW_NAVIGATION_BUTTON = "arg_show_navigation_button";
    private static final String ARG_FROM = "arg_from";
    private static final String ARG_ALIGN_BOTTOM = "arg_align_bottom";

    /**
     * actionList is the workout's data list; currentAction and exerciseVo are derived from
     * currentPosition each time initView runs.
     */
    public WorkoutVo workoutVo;
    public List<ActionListVo> actionList;
    public ActionListVo currentAction;
    public ExerciseVo exerciseVo;
    public int currentPosition;
    public int from; // 打开来源，2 时只显示替换按钮

    public boolean showNavigationButton; // 是否显示上下切换按钮
    /**
     * Stays true only when there are no arguments; onCreate otherwise overwrites it with the
     * stored flag, which defaults to false.
     */
    public boolean alignBottom = true;

    public ImageView exerciseImage;
    public TextView titleText;
    public TextView detailText;

    public LinearLayout editButtonLayout;
    public RelativeLayout editNumLayout;
    public LinearLayout preNextLayout;
    public TextView currentPosText;
    public TextView totalPosText;
    public ImageView previousButton;
    public ImageView nextButton;

    public View lessButton;
    public View moreButton;
    public TextView numText;
    public TextView saveButton;
    public TextView resetButton;
    public TextView replaceButton;
    public TextView eachSideText;
    public LinearLayout videoLayout;
    public View closeButton;
    public ScrollView scrollView;

    public int initialValue; // 初始值(次数/秒数)
    public int currentValue; // 当前值(次数/秒数)
    /**
     * initView sets minValue to 1, 2 or 10; maxValue stays 0 until initView sets it to 3600 or
     * 1000.
     */
    public int minValue = 1;
    public int maxValue;

    /**
     * A new player is built for each rendered action, and the old one is stopped first.
     */
    public ActionPlayer actionPlayer;
    /**
     * Computed in onCreateView; dialogWidth also drives the exercise image height in initView.
     */
    public int dialogWidth;
    public int dialogHeight;

    /**
     * The last parameter is stored under ARG_ALIGN_BOTTOM, so true gives a full-width dialog
     * anchored to the bottom of the screen.
     */
    public static DialogExerciseInfo newInstance(WorkoutVo workoutVo, int currentPosition, int from,
                                                 boolean showNavigationButton, boolean fullScreen) {
        DialogExerciseInfo fragment = new DialogExerciseInfo();
        Bundle args = new Bundle();
        args.putSerializable(ARG_WORKOUT_VO, workoutVo);
        args.putInt(ARG_CURRENT_POSITION, currentPosition);
        args.putInt(ARG_FROM, from);
        args.putBoolean(ARG_SHOW_NAVIGATION_BUTTON, showNavigationButton);
        args.putBoolean(ARG_ALIGN_BOTTOM, fullScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips the call when the manager is null or the dialog is already showing, so a second
        // show does not add the fragment twice; any exception from the base call is printed, not
        // thrown.
        if (manager != null && (getDialog() == null || !getDialog().isShowing())) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss variant, so closing after the host has saved
        // its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Only a dialog that is showing is dismissed, so repeated calls do nothing.
            if (getDialog() != null && getDialog().isShowing()) {
                super.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, actionList stays null and initView returns at once.
        if (getArguments() != null) {
            workoutVo = (WorkoutVo) getArguments().getSerializable(ARG_WORKOUT_VO);
            if (workoutVo != null) {
                actionList = workoutVo.getDataList();
            }
            currentPosition = getArguments().getInt(ARG_CURRENT_POSITION);
            from = getArguments().getInt(ARG_FROM);
            showNavigationButton = getArguments().getBoolean(ARG_SHOW_NAVIGATION_BUTTON);
            alignBottom = getArguments().getBoolean(ARG_ALIGN_BOTTOM);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Example on a 1080x1920 screen: bottom-aligned gives width 1080, otherwise 1080*8/9 =
        // 960; height is 1920*70/100 = 1344 in both cases.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        if (alignBottom) {
            dialogWidth = width;
        } else {
            dialogWidth = width * 8 / 9;
        }
        dialogHeight = height * 70 / 100;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exercise_info, container);
        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.ly_root);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(dialogWidth, dialogHeight));

        // Must run before initView, which reads every bound field.
        bindViews(view);

        initView();

        // The transparent window background lets the layout's own drawable show. The no-title
        // feature is requested here, before the window has content, as the window requires.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (alignBottom) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // Once the dialog is shown, the inflated view's layout width is reset to the full
            // screen width captured above.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = width;
                    view.setLayoutParams(params);
                }
            });
        }

        return view;
    }

    /**
     * Each lookup expects its id in dialog_exercise_info; the scroll view id comes from a library
     * R class.
     */
    public final void bindViews(View view) {
        exerciseImage = (ImageView) view.findViewById(R.id.iv_exercise);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        detailText = (TextView) view.findViewById(R.id.tv_detail);

        scrollView = (ScrollView) view.findViewById(androidx.core.lg.R.id.scrollView);

        videoLayout = (LinearLayout) view.findViewById(R.id.ly_video);
        lessButton = view.findViewById(R.id.iv_less);
        moreButton = view.findViewById(R.id.iv_more);
        numText = (TextView) view.findViewById(R.id.tv_num);
        saveButton = (TextView) view.findViewById(R.id.btn_save);
        resetButton = (TextView) view.findViewById(R.id.btn_reset);
        replaceButton = (TextView) view.findViewById(R.id.btn_replace);
        closeButton = view.findViewById(R.id.iv_close);
        editNumLayout = (RelativeLayout) view.findViewById(R.id.ly_edit_num);
        editButtonLayout = (LinearLayout) view.findViewById(R.id.ly_edit_button);
        preNextLayout = (LinearLayout) view.findViewById(R.id.ly_pre_next);
        currentPosText = (TextView) view.findViewById(R.id.tv_pos_curr);
        totalPosText = (TextView) view.findViewById(R.id.tv_pos_total);
        previousButton = (ImageView) view.findViewById(R.id.btn_previous);
        nextButton = (ImageView) view.findViewById(R.id.btn_next);
        eachSideText = (TextView) view.findViewById(R.id.tv_each_side);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initView() {

        // initView also runs from onClick, so it checks again that the fragment is still attached.
        if (!isAdded()) {
            return;
        }

        // A position past the end of the list leaves every view as it was.
        if (actionList == null || currentPosition >= actionList.size()) {
            return;
        }
        currentAction = actionList.get(currentPosition);

        if (isAdded() && workoutVo != null && currentAction != null) {

            Map<Integer, ExerciseVo> exerciseInfos = workoutVo.getExerciseVoMap();
            Map<Integer, ActionFrames> actionFrames = workoutVo.getActionFramesMap();

            // exerciseVo is assigned inside the condition. When both maps exist, a failed lookup
            // sets it to null; when either map is null, it keeps its previous value.
            if (exerciseInfos != null && actionFrames != null
                    && (exerciseVo = exerciseInfos.get(currentAction.actionId)) != null) {

                // Stops the old player before creating the new one, so two players never drive the
                // same ImageView.
                if (actionPlayer != null) {
                    actionPlayer.stop(false);
                }

                // The image is 4/10 of the dialog width, for example 960 * 4 / 10 = 384 px.
                exerciseImage.getLayoutParams().height = dialogWidth * 4 / 10;

                ActionFrames actionFrame = actionFrames.get(currentAction.actionId);
                // The texts, counters and video row change only when frames exist for this action;
                // otherwise they keep the previous action's content.
                if (actionFrame != null) {
                    actionPlayer = new ActionPlayer(getActivity(), exerciseImage, actionFrame);
                    actionPlayer.start();
                    actionPlayer.setPaused(false);

                    titleText.setText(exerciseVo.name);
                    detailText.setText(exerciseVo.description);

                    // Positions are shown one-based: index 2 of a 5-item list shows "3" and "/5".
                    currentPosText.setText("" + (currentPosition + 1));
                    totalPosText.setText(StringHelper.withPrefix("/").append(actionList.size()).toString());

                    videoLayout.setOnClickListener(this);
                    nextButton.setOnClickListener(this);
                    previousButton.setOnClickListener(this);

                    // The video row is hidden when the URL is null or empty.
                    if (TextUtils.isEmpty(exerciseVo.videoUrl)) {
                        videoLayout.setVisibility(View.GONE);
                    } else {
                        videoLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Edit mode: the number controls and action buttons are shown, and the navigation row is
        // hidden.
        if (!showNavigationButton) {
            editButtonLayout.setVisibility(View.VISIBLE);
            editNumLayout.setVisibility(View.VISIBLE);
            preNextLayout.setVisibility(View.GONE);

            if (isAdded() && currentAction != null && exerciseVo != null) {
                // A time exercise uses a minimum of 10 even when it is also each-side; otherwise
                // the minimum is 2 for each-side and 1 for the rest.
                if (exerciseVo.eachSide) {
                    minValue = 2;
                } else {
                    minValue = 1;
                }
                if (exerciseVo.isTimeExercise()) {
                    minValue = 10;
                }
                // currentAction.time holds either a count or seconds. initialValue is the baseline
                // for reset and for choosing the text color.
                initialValue = currentAction.time;
                currentValue = initialValue;

                // The limit follows the unit string, not isTimeExercise: unit "s" allows up to
                // 3600, anything else up to 1000.
                if (TextUtils.equals(exerciseVo.unit, "s")) {
                    maxValue = (int) TimeUnit.HOURS.toSeconds(1);
                } else {
                    maxValue = 1000;
                }
                updateNumberText();
                // Both touch listeners get the same two timing numbers, and each action is given
                // this dialog.
                lessButton.setOnTouchListener(new RepeatTouchListener(400, 100, new DecreaseAction(this)));
                moreButton.setOnTouchListener(new RepeatTouchListener(400, 100, new IncreaseAction(this)));

            }

            if (isAdded()) {
                // 替换页面只显示replace按钮，其余显示重置和保存按钮
                if (from == 2) {
                    replaceButton.setVisibility(View.VISIBLE);
                    resetButton.setVisibility(View.GONE);
                    saveButton.setVisibility(View.GONE);
                } else {
                    replaceButton.setVisibility(View.GONE);
                    resetButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                }
                // All three click listeners are attached, including those on hidden buttons.
                replaceButton.setOnClickListener(this);
                resetButton.setOnClickListener(this);
                saveButton.setOnClickListener(this);
            }

        } else {
            // Navigation mode: the edit controls are hidden, and the previous/next row replaces
            // them.
            editButtonLayout.setVisibility(View.GONE);
            editNumLayout.setVisibility(View.GONE);
            preNextLayout.setVisibility(View.VISIBLE);

            updateNavigationButtons();

            scrollView.setBackgroundResource(R.drawable.bg_exercise_info_bottom_white);
        }

        closeButton.setOnClickListener(this);

        // On screens 480 px wide or narrower, the scrollbar stays visible instead of fading.
        if (getResources().getDisplayMetrics().widthPixels <= 480) {
            scrollView.setScrollbarFadingEnabled(false);
        }
        // Resets the scroll so a newly shown action starts at its top.
        scrollView.scrollTo(0, 0);
        if (showNavigationButton) {
            updateNavigationButtons();
        }
        // The each-side label follows exerciseVo, which may still hold an earlier value if the
        // lookup above was skipped.
        if (exerciseVo != null && exerciseVo.eachSide) {
            eachSideText.setVisibility(View.VISIBLE);
        } else {
            eachSideText.setVisibility(View.GONE);
        }
    }

    // 根据当前位置切换上一个/下一个按钮的可用与禁用图标
    public final void updateNavigationButtons() {
        // Also clamps currentPosition into the list range. With 5 items and position 7, it becomes
        // 4 and next is disabled.
        if (currentPosition <= 0) {
            currentPosition = 0;
            previousButton.setImageResource(R.drawable.ic_previous_disabled);
            // The background is cleared only in the disabled state; the enabled branch leaves the
            // background as it is.
            previousButton.setBackgroundResource(android.R.color.transparent);
        } else {
            previousButton.setImageResource(R.drawable.ic_previous_enabled);
        }
        if (currentPosition >= actionList.size() - 1) {
            currentPosition = actionList.size() - 1;
            nextButton.setImageResource(R.drawable.ic_next_disabled);
            nextButton.setBackgroundResource(android.R.color.transparent);
        } else {
            nextButton.setImageResource(R.drawable.ic_next_enabled);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        if (!isAdded()) {
            return;
        }

        // Both are set only after a successful initView render, so clicks before that do nothing.
        if (actionList == null || currentAction == null) {
            return;
        }

        if (v.getId() == R.id.btn_previous) {
            // Previous at index 0 is ignored. Otherwise the position moves, the icons update, and
            // initView renders the new action.
            if (currentPosition == 0) {
                return;
            }
            --currentPosition;
            updateNavigationButtons();
            initView();
        } else if (v.getId() == R.id.btn_next) {
            // Next at the last index is ignored, mirroring previous.
            if (currentPosition >= actionList.size() - 1) {
                return;
            }
            ++currentPosition;
            updateNavigationButtons();
            initView();
        } else if (v.getId() == R.id.ly_video) {
            AnalyticsUtils.logEvent(getActivity(), "click", "DialogExerciseInfo-点击video");
            if (getActivity() != null && currentAction != null && workoutVo != null) {
                // Opens the action detail screen for the current action with the whole workout.
                ActionInfoLauncher.getInstance().launchActionInfo(getActivity(), workoutVo, currentAction);
            }
        } else if (v.getId() == R.id.iv_close) {
            try {
                dismiss();
            } catch (Exception e1) {
                try {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.btn_reset) {
            AnalyticsUtils.logEvent(getActivity(), "click", "DialogExerciseInfo-点击video");
            // Restores the starting value; updateNumberText then shows it in black.
            currentValue = initialValue;
            updateNumberText();
        } else if (v.getId() == R.id.btn_replace || v.getId() == R.id.btn_save) {
            AnalyticsUtils.logEvent(getActivity(), "click", "DialogExerciseInfo-点击保存");
            // Save and replace share this path. The listener may be null, and the dialog closes
            // either way.
            if (listener != null) {
                listener.onSave(currentPosition, currentAction.actionId, currentValue);
            }
            dismiss();
        }
    }

    /**
     * The step is 1, or 2 for each-side; a time exercise uses 5 and overrides each-side. Example:
     * seconds at 12, decrease, 12-5 = 7 is below the minimum of 10, so the result is 10. Nothing
     * happens while exerciseVo is null.
     */
    public static void adjustNumber(DialogExerciseInfo dialogExerciseInfo, boolean increase) {
        if (dialogExerciseInfo.exerciseVo != null) {
            int offset = 1;
            if (dialogExerciseInfo.exerciseVo.eachSide) {
                offset = 2;
            }
            if (dialogExerciseInfo.exerciseVo.isTimeExercise()) {
                offset = 5;
            }
            if (increase) {
                if (dialogExerciseInfo.exerciseVo.eachSide) {
                    dialogExerciseInfo.currentValue += offset;
                } else {
                    dialogExerciseInfo.currentValue += offset;
                }
                // Example: a count of 999 plus 1 reaches the 1000 cap; 1000 plus 1 is clamped back
                // to 1000.
                if (dialogExerciseInfo.currentValue > dialogExerciseInfo.maxValue) {
                    dialogExerciseInfo.currentValue = dialogExerciseInfo.maxValue;
                }
            } else {
                if (dialogExerciseInfo.exerciseVo.eachSide) {
                    dialogExerciseInfo.currentValue -= offset;
                } else {
                    dialogExerciseInfo.currentValue -= offset;
                }
                if (dialogExerciseInfo.currentValue < dialogExerciseInfo.minValue) {
                    dialogExerciseInfo.currentValue = dialogExerciseInfo.minValue;
                }
            }
            dialogExerciseInfo.updateNumberText();
        }
    }

    public final void updateNumberText() {
        // Black means unchanged from initialValue; the primary color marks an edited value.
        if (currentValue == initialValue) {
            numText.setTextColor(getResources().getColor(R.color.black));
        } else {
            numText.setTextColor(getResources().getColor(androidx.appcompat.ui.base.R.color.colorPrimary));
        }
        String text = "";
        if (exerciseVo != null) {
            // A count is shown as a plain number, and a time as seconds formatted by
            // TimeFormatter. The text is empty while exerciseVo is null.
            if (!exerciseVo.isTimeExercise()) {
                text = StringHelper.appendValue(new StringBuilder(), currentValue, "");
            } else {
                text = TimeFormatter.formatSeconds(currentValue);
            }
        }
        numText.setText(text);
    }

    // 保存或替换动作时的回调
    public interface OnExerciseEditListener {
        /**
         * position is the list index, and timeOrCount is the edited value in the same unit as
         * ActionListVo.time.
         */
        void onSave(int position, int actionId, int timeOrCount);
    }

    /**
     * Set directly by the host. It is not part of the arguments, so each new instance needs it
     * assigned again.
     */
    public OnExerciseEditListener listener;

    @Override
    public void onDestroy() {
        // Stops the frame player when the fragment is destroyed.
        if (actionPlayer != null) {
            actionPlayer.stop(true);
        }
        super.onDestroy();
    }
}

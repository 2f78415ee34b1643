/*
 * Presents an exit dialog fragment with close, quit, snooze and continue controls, each logging an
 * analytics click and forwarding to an ExitListener set by the caller. onCreateView builds the
 * list of tip string ids, sizes the dialog from the screen unless the caller preset both
 * dimensions, and picks a tip at random, or by the static showCount that show() advances when
 * DebugConfig.isDebug is set. dismiss() is routed to dismissAllowingStateLoss, which only acts on
 * a showing dialog, and onDismiss notifies the listener before the base class runs.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import calvavan.legsworkout.buttandleg.R;

import modules.analytics.events.AnalyticsUtils;
import modules.workout.process.DebugConfig;

import java.util.ArrayList;
import java.util.Random;

public class DialogExerciseExit extends DialogFragment implements View.OnClickListener {

    /**
     * String resource ids of the tips; onCreateView fills it and draws the shown text from it, so
     * any index used must stay below its size (6, or 7 for English).
     */
    public ArrayList<Integer> quitTextIds = new ArrayList<>();

    /**
     * Receives button callbacks and the dismiss notification; every call site checks it for null,
     * so leaving it unset only silences those callbacks.
     */
    public ExitListener listener;
    /**
     * Dialog size in pixels; a caller may set both before showing, but if either is 0,
     * onCreateView replaces both with screen-based defaults.
     */
    public int dialogWidth;
    public int dialogHeight;

    /**
     * Shared by all instances; show() advances it only in debug mode, where it selects the tip
     * index and cycles through 0 to 5.
     */
    public static int showCount = 0;

    @Override
    public void dismiss() {
        // Uses the state-loss variant so a dismiss after the activity saved its state does not
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Only a dialog that exists and is showing is dismissed, and any exception is printed and
        // swallowed, so a second call finds nothing showing and does nothing.
        try {
            if (getDialog() != null && getDialog().isShowing()) {
                super.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        // A detached fragment has no activity for the analytics call and no dialog to dismiss, so
        // clicks are ignored then.
        if (!isAdded()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_close) {
            AnalyticsUtils.logEvent(getActivity(), "click", "运动退出弹窗-点击close");

            if (listener != null) {
                // true marks the close icon; continue below passes false, and both then dismiss
                // the dialog.
                listener.onExit(true);
            }
            dismiss();
        } else if (id == R.id.btn_quit) {
            AnalyticsUtils.logEvent(getActivity(), "click", "运动退出弹窗-点击quit");

            if (listener != null) {
                // Quit and snooze leave the dialog open here; closing it is up to the listener.
                listener.onQuit();
            }
        } else if (id == R.id.btn_snooze) {
            AnalyticsUtils.logEvent(getActivity(), "click", "运动退出弹窗-点击snooze");

            if (listener != null) {
                listener.onSnooze();
            }
        } else if (id == R.id.btn_continue) {
            AnalyticsUtils.logEvent(getActivity(), "click", "运动退出弹窗-点击continue");

            if (listener != null) {
                listener.onExit(false);
            }
            dismiss();
        }
    }


    /**
     * Callbacks from the dialog: dismiss runs from onDismiss whenever it closes, onExit after
     * close or continue, onQuit and onSnooze from their buttons.
     */
    public interface ExitListener {
        void dismiss();

        void onExit(boolean isCloseClick);

        void onQuit();

        void onSnooze();
    }

    public final void initLayout() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The order of these adds fixes each tip's index, which the debug selection by showCount
        // relies on.
        this.quitTextIds.add(R.string.wp_quit_text_1);
        this.quitTextIds.add(R.string.wp_quit_text_2);
        this.quitTextIds.add(R.string.wp_quit_text_3);
        this.quitTextIds.add(R.string.wp_quit_text_4);
        this.quitTextIds.add(R.string.wp_quit_text_5);
        this.quitTextIds.add(R.string.wp_quit_text_6);
        Context context = getContext();
        boolean isEnglish = false;
        try {
            // Any failure reading the locale leaves isEnglish false, so the English-only tip is
            // then left out.
            isEnglish = TextUtils.equals(context.getResources().getConfiguration().locale.getLanguage().toLowerCase(), "en");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // text 7 is only offered in English
        if (isEnglish) {
            this.quitTextIds.add(R.string.wp_quit_text_7_en);
        }


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Defaults are 7/8 of the width and 70% of the height, or 9/10 and 90% on screens 480px
        // wide or less; e.g. 1080x1920 gives 945x1344 and 480x800 gives 432x720, multiplying
        // before dividing to keep integer precision.
        if (dialogHeight == 0 || dialogWidth == 0) {
            dialogWidth = 7 * screenWidth / 8;
            dialogHeight = 70 * screenHeight / 100;

            if (screenWidth <= 480) {
                dialogWidth = 9 * screenWidth / 10;
                dialogHeight = 90 * screenHeight / 100;
            }
        }


        View rootView = null;
        // Inflation failures are printed and leave rootView null, so no setup runs and null is
        // returned as the view.
        try {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.wp_dialog_exercise_exit, container);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (rootView != null) {
            RelativeLayout lyMainFrame = (RelativeLayout) rootView.findViewById(R.id.ly_root);

            TextView tvTip = (TextView) rootView.findViewById(R.id.tv_tip);
            // nextInt(size) yields 0 to size-1, so with the English tip any of 7 indexes can
            // appear.
            int textIndex = new Random().nextInt(quitTextIds.size());
            if (DebugConfig.isDebug) {
                // Debug mode replaces the random pick with showCount, which stays within 0 to 5
                // and so inside the list.
                textIndex = showCount;
            }
            tvTip.setText(getString(quitTextIds.get(textIndex)));

            ImageView ivBg = (ImageView) rootView.findViewById(R.id.iv_bg);

            rootView.findViewById(R.id.iv_close).setOnClickListener(this);
            rootView.findViewById(R.id.btn_quit).setOnClickListener(this);
            rootView.findViewById(R.id.btn_continue).setOnClickListener(this);
            TextView tSnooze = (TextView) rootView.findViewById(R.id.btn_snooze);
            // setFlags replaces all paint flags with underline only, so anti-aliasing is switched
            // back on in the next line.
            tSnooze.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tSnooze.getPaint().setAntiAlias(true);
            tSnooze.setOnClickListener(this);

            // A failure loading the background image is printed and the dialog still opens without
            // it.
            try {
                ivBg.setImageResource(R.drawable.wp_bg_exit_dialog);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The computed size is applied through the ly_root frame's layout params.
            lyMainFrame.getLayoutParams().width = dialogWidth;
            lyMainFrame.getLayoutParams().height = dialogHeight;

            initLayout();
            isAdded();
            // The window background is replaced with wp_no_color, and the title feature is
            // requested before the fragment installs this view as the dialog content, as
            // Window.requestFeature requires.
            getDialog().getWindow().setBackgroundDrawableResource(R.color.wp_no_color);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener hears of each dismissal, whatever caused it, before the base class handles
        // it.
        if (listener != null) {
            listener.dismiss();
        }
        super.onDismiss(dialog);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // The counter advances before showing and wraps at 6, so successive debug shows use tip
        // indexes 1, 2, 3, 4, 5, 0 and so on.
        if (DebugConfig.isDebug) {
            showCount++;
            if (showCount >= 6) {
                showCount = 0;
            }
        }
        // A null manager or a dialog already showing is skipped so no second fragment is added;
        // exceptions from the transaction are printed and swallowed.
        if (manager != null && (getDialog() == null || !getDialog().isShowing())) {
            try {
                AnalyticsUtils.logEvent(getActivity(), "运动退出弹窗", "显示");

                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

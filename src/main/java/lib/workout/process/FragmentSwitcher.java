package lib.workout.process;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Locale;

/**
 * Page switching and small helpers of the workout process (ready / exercise / rest / info pages).
 */
public class FragmentSwitcher {
    // debug build switches of the workout pages
    public static boolean debug = false;

    /**
     * Shows a page on top of the host's content.
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, String tag) {
        if (manager == null || fragment == null) {
            return;
        }
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(android.R.id.content, fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the page from by the page to. direction goes to the new page as "switch_direction"
     * (0 forward, 1 back) for its enter animation; without animate no animation is played.
     */
    public static void replaceFragment(FragmentManager manager, Fragment from, Fragment to, boolean animate, int direction) {
        if (manager == null || to == null) {
            return;
        }
        try {
            Bundle args = to.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putInt("switch_direction", direction);
            if (!to.isStateSaved()) {
                to.setArguments(args);
            }
            FragmentTransaction transaction = manager.beginTransaction();
            if (!animate) {
                transaction.setTransition(-1);
            }
            if (from != null) {
                transaction.remove(from);
            }
            transaction.add(android.R.id.content, to, to.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideFragment(FragmentManager manager, Fragment fragment) {
        if (manager == null || fragment == null) {
            return;
        }
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(-1);
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * How often the user extended a rest ("+20s"); the rest page tips after the third time.
     */
    public static void saveAddRestTimeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences("WorkoutPreference", Context.MODE_PRIVATE)
                .edit()
                .putInt("cache_add_rest_time_count", count)
                .apply();
    }

    /**
     * Milliseconds as "mm:ss".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    public static String format(long millis) {
        return formatDuration(millis);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The 3-2-1 count shown before the exercise ends: the number fades in and out while it drops
     * from distance above into place.
     */
    public static Animator createCountdownAnim(TextView textView, float textSize, int distance) {
        Animator fadeIn = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f).setDuration(700);
        Animator fadeOut = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f).setDuration(300);
        AnimatorSet fade = new AnimatorSet();
        fade.playSequentially(fadeIn, fadeOut);
        fade.setInterpolator(new LinearInterpolator());

        Animator translate = ObjectAnimator.ofFloat(textView, "translationY", textSize / 2f - distance, textSize)
                .setDuration(1000);
        translate.setInterpolator(new PathInterpolator(0.07f, 0.9f, 0.8f, 0.3f));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade, translate);
        return set;
    }
}

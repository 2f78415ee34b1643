package common.base.support.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cylalor.workouthelper.vo.ActionFrame;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.WorkoutVo;

import common.core.utils.ViewUtilsKt;

/**
 * Images of the exercises; status-bar set-up of full-screen pages.
 */
public final class UiHelper {
    private UiHelper() {
    }

    public static RequestBuilder<Drawable> loadImage(Context context, String path) {
        return Glide.with(context).load(path);
    }

    /** The first image frame of the action in the workout, "" if it has none. */
    public static String getImagePath(WorkoutVo workoutVo, int actionId) {
        ActionFrames frames = workoutVo.getActionFramesMap().get(actionId);
        if (frames == null || frames.size() == 0) {
            return "";
        }
        ActionFrame frame = frames.getFrame(0);
        return frame.getUrl();
    }

    /** Draws the activity under a transparent status bar, with dark icons when lightMode is on. */
    public static void configureActivity(Activity activity, boolean lightMode) {
        ViewUtilsKt.setStatusBarLightMode(activity, lightMode);
    }

    /** Hides the status bar when fullScreen, else shows it. */
    public static void configureWindow(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Moves the view's content below the status bar, unless it is meant to be drawn under it. */
    public static void configureView(View view, boolean underStatusBar) {
        if (underStatusBar) {
            return;
        }
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}

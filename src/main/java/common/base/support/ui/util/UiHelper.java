package common.base.support.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cylalor.workouthelper.vo.ActionFrame;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.WorkoutVo;

/**
 * Images of the exercises.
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
}

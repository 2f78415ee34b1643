package app.video;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the exercise videos ("video_sp"), e.g. whether the bundled videos were copied from the assets.
 */
public final class VideoPreferences {

    private VideoPreferences() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("video_sp", Context.MODE_PRIVATE);
    }
}

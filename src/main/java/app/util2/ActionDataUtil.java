package app.util2;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionFrame;
import com.cylalor.workouthelper.vo.ActionFrames;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import exercisedata.ActionData;

/**
 * The image frames of exercises: the files of the exercise's image folder ({@link ActionData#getImagePath()})
 * under the men's or women's image folder, in name order.
 */
public final class ActionDataUtil {
    private static final String ASSET_URL = "file:///android_asset/";
    private static final Map<String, ActionFrames> cache = new ConcurrentHashMap<>();

    private ActionDataUtil() {
    }

    /**
     * Exercise id -> frames, for the exercises that have images. {@code woman} takes the women's folder (and the women's
     * speed) when it has the exercise, {@code useCache} reuses frames listed before, {@code fromFile} reads folders of
     * the file system instead of the app's assets.
     */
    public static HashMap<Integer, ActionFrames> buildImageMap(Context context, boolean woman, String manDir, String womanDir,
                                                               Map<Integer, ActionData> exercises, boolean useCache, boolean fromFile) {
        HashMap<Integer, ActionFrames> map = new HashMap<>();
        for (ActionData exercise : exercises.values()) {
            ActionFrames frames = null;
            if (woman) {
                frames = getFrames(context, womanDir, exercise.getImagePath(), exercise.getWmspeed(), useCache, fromFile);
            }
            if (frames == null) {
                frames = getFrames(context, manDir, exercise.getImagePath(), exercise.getSpeed(), useCache, fromFile);
            }
            if (frames != null) {
                map.put(exercise.getId(), frames);
            }
        }
        return map;
    }

    private static ActionFrames getFrames(Context context, String dir, String imagePath, int speed, boolean useCache, boolean fromFile) {
        if (dir == null || imagePath == null || imagePath.isEmpty()) {
            return null;
        }
        String folder = (dir.startsWith(ASSET_URL) ? dir.substring(ASSET_URL.length()) : dir) + imagePath;
        String key = folder + ":" + speed;
        if (useCache && cache.containsKey(key)) {
            return cache.get(key);
        }
        String[] names = null;
        try {
            names = fromFile ? new File(folder).list() : context.getAssets().list(folder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (names == null || names.length == 0) {
            return null;
        }
        Arrays.sort(names);
        String base = (fromFile ? "" : ASSET_URL) + folder + File.separator;
        List<ActionFrame> list = new ArrayList<>();
        for (String name : names) {
            list.add(new ActionFrame(base + name, speed));
        }
        ActionFrames frames = new ActionFrames(list);
        cache.put(key, frames);
        return frames;
    }
}

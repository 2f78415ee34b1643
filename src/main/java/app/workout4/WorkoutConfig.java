/*
 * Holds the settings for one workout download: name, storage path, source URL, label, a map from
 * keys to file names, a download listener, and cacheable, enabled and active flags. The nested
 * builder carries the same fields with defaults and collects file entries under the workout name.
 */
package app.workout4;

import android.text.TextUtils;

import app.workout1.WorkoutHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 运动配置
 */
public final class WorkoutConfig {
    public final WorkoutHelper.DownloadListener listener;
    public final Map<Long, String> files;
    public final boolean resumable;
    public final boolean enabled;
    public boolean active = true;
    public String name = "";

    public String path = "";

    public String url = "";
    public String label = "";

    public WorkoutConfig(String name, String path, String url, String label,
                         HashMap<Long, String> files, WorkoutHelper.DownloadListener listener,
                         boolean isCacheable, boolean isEnabled, boolean active) {
        this.name = name;
        this.path = path;
        this.url = url;
        this.label = label;
        // The map passed in is kept itself, not copied, so later changes to it show here.
        this.files = files;
        this.listener = listener;
        this.resumable = isCacheable;
        this.enabled = isEnabled;
        this.active = active;
    }

    /**
     * WorkoutConfig Builder ，用于构建 Config
     */
    public static final class WorkoutConfigBuilder {
        public WorkoutHelper.DownloadListener progress;
        public boolean cacheable;
        public String name = "";   // 名称，可能为空
        public String path = "";
        public String url = "";
        public String label = "";

        /**
         * Always true for a builder, since only its constructor sets it.
         */
        public final boolean active;
        public final HashMap<Long, String> files;

        public boolean enabled = true;

        public WorkoutConfigBuilder() {
            this.files = new HashMap<>();
            this.active = true;
        }

        /**
         * 添加文件
         *
         * @param fileName 文件名称
         * @param key      文件key
         */
        public final void addFile(String fileName, long key) {
            // The prefix is taken at call time, so name must be set before files are added. With
            // name abs, a.mp4 is stored as abs/a.mp4 on Android, where File.separator is /. An
            // empty name keeps the bare file name, and reusing a key replaces the earlier entry.
            String file = fileName;
            if (!TextUtils.isEmpty(this.name)) {
                file = this.name + File.separator + fileName;
            }
            this.files.put(key, file);
        }
    }
}

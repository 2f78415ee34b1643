/*
 * Builds a WorkoutVo for one workout day on its own HandlerThread. start() launches the thread and
 * sends message 0 to a WorkoutLoadHandler created on its looper. loadWorkout takes its data from
 * one of three sources: an action list passed in the params, a day held in WorkoutCache, or the
 * workout and language files stored for that workout. Every failure is passed to reportError,
 * which posts to WorkoutStore's handler to notify the listener, quit the thread, call the
 * completion callback and clear the listener. buildWorkout copies each exercise definition, so
 * unit changes from normalizeUnit land on the copies and not on the objects in ExerciseLoader's
 * map.
 */
package app.workout3;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.cylalor.workouthelper.vo.ActionListVo;
import androidx.lifecycle.data.vo.DayVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import app.util2.ActionDataUtil;
import app.util2.WorkoutPaths;

import app.futures.FutureBridge;

import exercisedata.ActionData;
import exercisedata.ActionPoint;
import exercisedata.ActionRange;
import exercisedata.ExerciseDefaults;
import exercisedata.ExerciseLoader;
import exercisedata.ExerciseMuscleInfo;

import app.workout4.NetworkUtils;
import app.workout4.WorkoutLog;

import imageconfig.ImagePathConfig;

import workoutstore.WorkoutCache;
import workoutstore.WorkoutStore;

import workoutimage.LoaderTracker.LoadCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 加载器，负责workout数据的加载
 */
public final class WorkoutLoader extends BaseLoader {
    /**
     * Created in start() on the load thread's looper. It stays null if the thread had already been
     * quit and cleared.
     */
    public WorkoutLoadHandler handler;

    /**
     * Gets onSuccess or onError once. Both end paths clear it afterwards, so a second notification
     * finds no listener.
     */
    public ImagePathConfig.ImageLoadListener listener;

    /**
     * Named after the workout id. Whichever end path runs first, success or error, quits it and
     * sets it to null.
     */
    public HandlerThread loadThread;

    /**
     * Declared as the base LoadCallback but always holds the LoadCompleteListener passed to the
     * constructor.
     */
    public final BaseLoader.LoadCallback callback;

    public WorkoutLoader(Context context, WorkoutLoader.WorkoutLoadParams workoutLoadParams, LoadCompleteListener loadCallback) {
        super(context, workoutLoadParams);
        this.callback = loadCallback;
        // The thread is only created here. Nothing runs until start() is called.
        this.loadThread = new HandlerThread("load_thread:" + workoutLoadParams.workoutId);
    }

    /**
     * Posting to WorkoutStore.handler makes the listener call, the thread quit and the completion
     * callback all run on that handler's looper, not on the load thread. The message is passed
     * through as given.
     */
    public final void reportError(final String message) {
        Handler storeHandler = WorkoutStore.handler;
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                ImagePathConfig.ImageLoadListener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onError(message);
                }

                if (loadThread != null) {
                    loadThread.quit();
                    loadThread = null;
                }

                if (callback != null) {
                    // This reads the same workoutId that getId() returns.
                    long workoutId = ((WorkoutLoader.WorkoutLoadParams) params).workoutId;
                    ((LoadCompleteListener) callback).onLoadComplete(workoutId);
                }

                listener = null;
            }
        };
        storeHandler.post(task);
    }

    @Override
    public final BaseLoader.LoadParams getParams() {
        // The constructor only accepts WorkoutLoadParams, so this cast, and every other cast of
        // params in this class, succeeds.
        return (WorkoutLoader.WorkoutLoadParams) this.params;
    }

    /**
     * Returns null on any failure, after logging where the path logs and after calling
     * reportError. A non-null result is only returned; this method does not deliver it to the
     * listener.
     */
    public final WorkoutVo loadWorkout() {
        WorkoutVo workoutVo = null;
        WorkoutLoader.WorkoutLoadParams loadParams = (WorkoutLoader.WorkoutLoadParams) this.params;
        // An explicit action list skips both the cache and the files. logResult is false, so this
        // path writes no WorkoutLog entry.
        if (loadParams.mActionList != null) {
            workoutVo = this.buildWorkout(loadParams.mActionList, false);
            return workoutVo;
        } else {
            ConcurrentHashMap workoutCache = WorkoutCache.cache;
            // The cache is used only when the map exists and contains the id. Otherwise control
            // falls through to the file path below.
            if (workoutCache != null) {
                if (workoutCache.containsKey(loadParams.workoutId)) {
                    List dayVoList = WorkoutCache.load(this.context, loadParams.workoutId, false);
                    // Example: with three days cached, dayIndex 0 to 2 passes. A dayIndex of 3 or
                    // -1 ends in the List<DayVo> error below, not in the DayVo error.
                    if (dayVoList != null && dayVoList.size() > loadParams.dayIndex && loadParams.dayIndex >= 0) {
                        DayVo dayVo = (DayVo) dayVoList.get(loadParams.dayIndex);
                        if (dayVo != null) {
                            // logResult is true here, so a cache load logs either success or the
                            // missing-image error.
                            return this.buildWorkout(dayVo.dayList, true);
                        }

                        String dayError = "Native: " + loadParams.workoutId + ": " + loadParams.dayIndex + " : DayVo error";
                        WorkoutLog.logLoadError(-1, loadParams.workoutId, dayError);
                        this.reportError(dayError);
                        workoutVo = null;
                        return workoutVo;
                    }

                    String listError = "Native: " + loadParams.workoutId + ":List<DayVo> error";
                    WorkoutLog.logLoadError(-1, loadParams.workoutId, listError);
                    this.reportError(listError);
                    workoutVo = null;
                    return workoutVo;
                }
            }

            // Reached when there is no cache map or the id is not in it.
            if (this.context == null) {
                WorkoutLog.logLoadError(-1, loadParams.workoutId, "context is null");
                this.reportError("context is null");
                workoutVo = null;
            } else {
                // getWorkoutIds maps a workout id to its service id. An id missing from it is
                // reported as needing a download.
                if (!WorkoutStore.getWorkoutIds(this.context).containsKey(loadParams.workoutId)) {
                    WorkoutLog.logLoadError(-1, loadParams.workoutId, "no service workout in phone. need download");
                    this.reportError("no service workout in phone. need download");
                    workoutVo = null;
                } else {
                    //从file加载数据的
                    int mWorkoutServiceId = WorkoutStore.getWorkoutIds(this.context).get(loadParams.workoutId);
                    String errorMessage;
                    // Only negative indexes are rejected here. The upper bound is checked once the
                    // file has been read.
                    if (loadParams.dayIndex < 0) {
                        errorMessage = "loadFileWorkout: id" + loadParams.workoutId + " indexDay error";
                        WorkoutLog.logLoadError(mWorkoutServiceId, loadParams.workoutId, errorMessage);
                        this.reportError(errorMessage);
                        workoutVo = null;
                    } else {
                        List dayVoList;
                        // The read happens under the WorkoutStore class lock, so it cannot overlap
                        // other code that locks the same class.
                        synchronized (WorkoutStore.class) {
                            dayVoList = new ArrayList<>();
                            try {
                                // If reading or parsing throws, the assignment never happens and
                                // dayVoList stays the empty list. The size check below then
                                // reports a workoutDataList error for any dayIndex.
                                dayVoList = ActionDataUtil.readWorkouts(FutureBridge.readFileOrNull(WorkoutPaths.getWorkoutPath(this.context, loadParams.workoutId, mWorkoutServiceId) + "workout"), false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Example: with two days parsed, dayIndex 2 fails here and dayIndex 1 goes
                        // on.
                        if (dayVoList.size() <= loadParams.dayIndex) {
                            errorMessage = "loadFileWorkout: id" + loadParams.workoutId + " workoutDataList error";
                            WorkoutLog.logLoadError(mWorkoutServiceId, loadParams.workoutId, errorMessage);
                            this.reportError(errorMessage);
                            workoutVo = null;
                        } else {
                            DayVo dayVo = (DayVo) dayVoList.get(loadParams.dayIndex);
                            // A day with an empty action list is reported the same way as a
                            // missing day.
                            if (dayVo != null && dayVo.dayList.size() > 0) {
                                String languagePath = WorkoutPaths.getWorkoutPath(this.context, loadParams.workoutId, mWorkoutServiceId) + "language";
                                ConcurrentHashMap exerciseCache = ExerciseLoader.cache;
                                String langCode = ExerciseLoader.getLanguage(this.context);
                                String separator = File.separator;
                                // The language file is named by the language code and sits in the
                                // workout's language folder.
                                File languageFile = new File(languagePath + separator + langCode);
                                // 语言文件不存在或为空时使用英文
                                String language = !languageFile.exists() || languageFile.length() == 0L ? "en" : langCode;
                                int defaultValue = ExerciseDefaults.defaultValue;
                                // Parses the chosen language file into exercises keyed by action
                                // id. An empty map means nothing usable was parsed.
                                HashMap exerciseVoMap = ExerciseLoader.parseExercises(this.context, FutureBridge.readFileOrNull(languagePath + separator + language));
                                if (exerciseVoMap.size() <= 0) {
                                    errorMessage = "loadFileWorkout: id" + loadParams.workoutId + " exerciseVoMap error";
                                    WorkoutLog.logLoadError(mWorkoutServiceId, loadParams.workoutId, errorMessage);
                                    this.reportError(errorMessage);
                                    workoutVo = null;
                                } else {
                                    // The two image folders, mimages and wimages, are built from
                                    // the same workout path as the workout and language files.
                                    String mImagesPath = WorkoutPaths.getWorkoutPath(this.context, loadParams.workoutId, mWorkoutServiceId) + "mimages" + separator;
                                    String wImagesPath = WorkoutPaths.getWorkoutPath(this.context, loadParams.workoutId, mWorkoutServiceId) + "wimages" + separator;
                                    // Unlike buildWorkout, this passes the workout's own image
                                    // folders, and true as the last argument. An empty frame map
                                    // is treated as an error.
                                    HashMap actionFrames = ActionDataUtil.attachImages(this.context, loadParams.useLocalFiles, mImagesPath, wImagesPath, exerciseVoMap, !loadParams.forceReload, true);
                                    if (actionFrames.size() <= 0) {
                                        errorMessage = "loadFileWorkout: id" + loadParams.workoutId + " actionFrames error";
                                        WorkoutLog.logLoadError(mWorkoutServiceId, loadParams.workoutId, errorMessage);
                                        this.reportError(errorMessage);
                                        workoutVo = null;
                                    } else {
                                        // Units are normalized for every parsed day, not only the
                                        // selected one. The changes go straight into the parsed
                                        // exercise map; an action id with no exercise yields null,
                                        // which normalizeUnit ignores.
                                        for (DayVo dayItem : (List<DayVo>) dayVoList) {
                                            if (dayItem == null) {
                                                continue;
                                            }
                                            for (ActionListVo listVo : dayItem.dayList) {
                                                if (listVo == null) {
                                                    continue;
                                                }
                                                normalizeUnit((ActionData) exerciseVoMap.get(listVo.actionId), listVo);
                                            }
                                        }
                                        // Only the selected day's list goes into the result,
                                        // together with the frames and the exercise map.
                                        workoutVo = new WorkoutVo(loadParams.workoutId, dayVo.dayList, actionFrames, exerciseVoMap);
                                    }
                                }
                            } else {
                                errorMessage = "loadFileWorkout: id" + loadParams.workoutId + " DayVo error";
                                WorkoutLog.logLoadError(mWorkoutServiceId, loadParams.workoutId, errorMessage);
                                this.reportError(errorMessage);
                                workoutVo = null;
                            }
                        }
                    }

                    // On the file path, success is logged here once. Each failure was already
                    // logged at its own check.
                    if (workoutVo != null) {
                        WorkoutLog.logLoadSuccess(mWorkoutServiceId, loadParams.workoutId);
                    }

                    // This check does not depend on whether workoutVo was built. It calls
                    // WorkoutManager's synchronized loadImages on the current thread and discards
                    // the ImageResult it returns.
                    if (loadParams.saveToDisk && WorkoutStore.isDownloaded(mWorkoutServiceId, loadParams.workoutId) && NetworkUtils.isNetworkConnected(this.context)) {
                        //已下载且联网时加载图片
                        WorkoutManager.getInstance().loadImages(this.context, loadParams.workoutId, WorkoutStore.getVersion(loadParams.workoutId), true);
                    }
                }
            }
        }

        return workoutVo;
    }

    /**
     * Looks up each action id in the exercise map for params.language and builds a copy of its
     * ActionData, then attaches images from the globally configured folders. Actions that are
     * absent from the map, or mapped to null, are left out of exerciseVoMap but remain in
     * actionList, which goes into the result unchanged.
     */
    public final WorkoutVo buildWorkout(List<ActionListVo> actionList, boolean logResult) {
        ExerciseLoader exerciseLoader = ExerciseLoader.INSTANCE;
        WorkoutLoader.WorkoutLoadParams loadParams = (WorkoutLoader.WorkoutLoadParams) this.params;
        Map exerciseMap = ExerciseLoader.loadExercises(exerciseLoader, this.context, loadParams.language);
        HashMap<Integer, ActionData> exerciseVoMap = new HashMap<>();
        for (ActionListVo listVo : actionList) {
            if (listVo == null) {
                continue;
            }
            int actionId = listVo.actionId;
            // If an action id appears twice, the entry is rebuilt and the last copy wins. Each
            // copy takes the unit of its own list item.
            if (exerciseMap.containsKey(actionId)) {
                ActionData source = (ActionData) exerciseMap.get(actionId);
                if (source == null) {
                    continue;
                }

                // Lists get new ArrayLists, and points and ranges get new objects, so
                // normalizeUnit changes only this copy. The elements of tags, equipment, targets,
                // frames, images and videos are still shared with the source.
                ActionData actionData = new ActionData();
                actionData.actionId = source.actionId;
                actionData.name = source.name;
                actionData.category = source.category;
                actionData.unit = source.unit;
                actionData.iconPath = source.iconPath;
                actionData.sets = source.sets;
                actionData.hasWeight = source.hasWeight;
                actionData.minValue = source.minValue;
                actionData.maxValue = source.maxValue;
                actionData.step = source.step;
                actionData.defaultValue = source.defaultValue;
                if (source.tags != null) {
                    actionData.tags = new ArrayList<>(source.tags);
                }

                if (source.equipment != null) {
                    actionData.equipment = new ArrayList<>(source.equipment);
                }

                if (source.targets != null) {
                    actionData.targets = new ArrayList<>(source.targets);
                }

                if (source.points != null) {
                    actionData.points = new ArrayList<>();
                    for (ActionPoint point : (ArrayList<ActionPoint>) source.points) {
                        ActionPoint pointCopy = new ActionPoint(point.x, point.y);
                        actionData.points.add(pointCopy);
                    }
                }

                if (source.frames != null) {
                    actionData.frames = new ArrayList<>(source.frames);
                }

                if (source.images != null) {
                    actionData.images = new ArrayList<>(source.images);
                }

                if (source.videos != null) {
                    actionData.videos = new ArrayList<>(source.videos);
                }

                if (source.startRanges != null) {
                    actionData.startRanges = new ArrayList<>();
                    for (ActionRange range : (ArrayList<ActionRange>) source.startRanges) {
                        ActionRange rangeCopy = new ActionRange();
                        rangeCopy.start = range.start;
                        rangeCopy.end = range.end;
                        actionData.startRanges.add(rangeCopy);
                    }
                }

                if (source.endRanges != null) {
                    actionData.endRanges = new ArrayList<>();
                    for (ActionRange range : (ArrayList<ActionRange>) source.endRanges) {
                        ActionRange rangeCopy = new ActionRange();
                        rangeCopy.start = range.start;
                        rangeCopy.end = range.end;
                        actionData.endRanges.add(rangeCopy);
                    }
                }

                ExerciseMuscleInfo muscleInfo = source.muscleInfo;
                if (muscleInfo != null) {
                    // Rebuilt from its json, so the copy gets its own ExerciseMuscleInfo.
                    actionData.muscleInfo = new ExerciseMuscleInfo(muscleInfo.json);
                }

                normalizeUnit(actionData, listVo);
                exerciseVoMap.put(actionId, actionData);
            }
        }

        Context context = this.context;
        boolean useLocalFiles = loadParams.useLocalFiles;
        ImagePathConfig.getInstance();
        // Action and frame folders come from the global ImagePathConfig, not from the per-workout
        // paths used in loadWorkout.
        String actionDir = ImagePathConfig.config.actionDir;
        ImagePathConfig.getInstance();
        HashMap dstFrames = ActionDataUtil.attachImages(context, useLocalFiles, actionDir, ImagePathConfig.config.frameDir, exerciseVoMap, !loadParams.forceReload, false);
        // logResult only controls WorkoutLog. reportError runs either way, so the action-list path
        // notifies the listener of this failure without logging it.
        if (dstFrames.size() <= 0) {
            if (logResult) {
                WorkoutLog.logLoadError(-1, loadParams.workoutId, "Native: action image null");
            }
            this.reportError("Native: action image null");
            return null;
        }
        if (logResult) {
            WorkoutLog.logLoadSuccess(-1, loadParams.workoutId);
        }
        return new WorkoutVo(loadParams.workoutId, actionList, dstFrames, exerciseVoMap);
    }

    /**
     * The list item's unit wins when it is set; otherwise the list item takes the exercise's unit,
     * so both end up equal. Example: a list unit of "s" replaces whatever unit the exercise had
     * and turns hasWeight off. A null list unit instead copies the exercise unit into listVo. A
     * null actionData leaves listVo unchanged.
     */
    public static void normalizeUnit(ActionData actionData, ActionListVo listVo) {
        if (actionData != null) {
            if (listVo.unit != null) {
                actionData.unit = listVo.unit;
            } else {
                listVo.unit = actionData.unit;
            }

            if (TextUtils.equals(actionData.unit, "s")) {
                actionData.hasWeight = false;
            }
        }

    }

    @Override
    public final void start() {
        if (this.loadThread != null) {
            this.loadThread.start();
            if (this.loadThread != null) {
                this.handler = new WorkoutLoadHandler(this, this.loadThread.getLooper());
            }
        }

        if (this.handler != null) {
            this.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Comes in two forms: an action-list form that loadWorkout hands to buildWorkout, and a day
     * form that reads from the cache or from files.
     */
    public static final class WorkoutLoadParams extends BaseLoader.LoadParams {
        public final List<ActionListVo> mActionList;
        public final long workoutId;
        public final int dayIndex;
        public final boolean useLocalFiles;
        public boolean forceReload;
        public String language;
        public boolean saveToDisk;

        @Override
        public final long getId() {
            return this.workoutId;
        }

        /**
         * Action-list form. dayIndex is fixed at 0, forceReload ends up true and saveToDisk stays
         * true. language takes the argument, replacing the "en" default even when the argument is
         * null.
         */
        public WorkoutLoadParams(long workoutId, boolean useLocalFiles, String language, List mActionList) {
            this.forceReload = false;
            this.language = "en";
            this.saveToDisk = true;
            this.useLocalFiles = useLocalFiles;
            this.dayIndex = 0;
            this.workoutId = workoutId;
            this.forceReload = true;
            this.language = language;
            this.mActionList = mActionList;
        }

        /**
         * Day form. Every field comes from the arguments, and mActionList is null, so loadWorkout
         * reads from the cache or from files.
         */
        public WorkoutLoadParams(long workoutId,
                                 boolean useLocalFiles,
                                 int dayIndex,
                                 boolean forceReload,
                                 String language,
                                 boolean saveToDisk) {

            this.forceReload = false;
            this.language = "en";
            this.saveToDisk = true;
            this.useLocalFiles = useLocalFiles;
            this.dayIndex = dayIndex;
            this.workoutId = workoutId;
            this.forceReload = forceReload;
            this.language = language;
            this.mActionList = null;
            this.saveToDisk = saveToDisk;
        }
    }
}

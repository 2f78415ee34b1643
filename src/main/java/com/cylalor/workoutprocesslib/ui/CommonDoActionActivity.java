/*
 * Hosts one workout run and moves between its ready, exercise, rest, pause and info pages.
 * onCreate styles the window, registers with EventBus and calls initWorkout, which builds the
 * WorkoutManager and the first page. After that, pages post events and onSwitchFragEvent replaces
 * or overlays fragments through FragmentSwitcher, while advanceExercise and finishIfLastExercise
 * move currentIndex and add exercise time and completedCount. The manager, currentFragment and
 * previousFragment are the shared state these handlers read and update; subclasses supply the
 * manager and status display and may swap page classes and orientation rules.
 */
package com.cylalor.workoutprocesslib.ui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import calvavan.legsworkout.buttandleg.R;

import lib.workout.process.ForegroundState;
import lib.workout.process.FragmentSwitcher;
import lib.workout.process.data.WorkoutManager;
import lib.workout.process.event.ActionFinishEvent;
import lib.workout.process.event.ContinueExerciseEvent;
import lib.workout.process.event.DismissFragmentEvent;
import lib.workout.process.event.ExerciseNextEvent;
import lib.workout.process.event.FragmentSwitchEvent;
import lib.workout.process.event.InfoRequestEvent;
import lib.workout.process.event.JumpToActionEvent;
import lib.workout.process.event.QuitChallengeEvent;
import lib.workout.process.event.QuitExerciseEvent;
import lib.workout.process.event.ReadyFinishedEvent;
import lib.workout.process.event.RestSkipEvent;
import lib.workout.process.event.ShowDoActionEvent;
import lib.workout.process.event.ShowInfoEvent;
import lib.workout.process.helper.PlaybackManager;
import lib.workout.process.helper.ScreenOrientationHelper;
import lib.workout.process.util.memory.LeakCleaner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for the ready, execution, rest, and pause phases.
 */
public abstract class CommonDoActionActivity extends AppCompatActivity {
    // 运动管理器 Manager for exercise
    public WorkoutManager workoutManager;
    // 休息页面 Rest page
    public BaseActionFragment restFragment;
    // 执行页面 Execution page
    public BaseActionFragment doActionFragment;
    // 暂停页面 Pause page
    public BaseActionFragment pauseFragment;
    // 准备页面  Ready page
    public BaseActionFragment readyFragment;
    // 运动或休息时的信息页面 Exercise or rest information page
    public BaseActionFragment infoFragment;

    // 当前页面，初始为准备页面 Current page, initially the ready page
    public BaseActionFragment currentFragment;

    /**
     * Page hidden beneath the info page; it is shown again and restored as currentFragment on
     * DismissFragmentEvent.
     */
    public BaseActionFragment previousFragment;
    // 是否为挑战模式 Challenge mode
    public boolean isChallenge;
    /**
     * Number of actions counted as done. Each advanceExercise call, last-action finish and type-1
     * challenge quit adds one, and it is saved as state_count across recreation.
     */
    public int completedCount;

    // ====================扩展接口 Extended interface====================

    /**
     * 创建运动管理器
     * Create workout manager.
     */
    public abstract WorkoutManager createWorkoutManager();


    public BaseReadyFragment createReadyFragment() {
        return new BaseReadyFragment();
    }

    public BaseInfoFragment createInfoFragment() {
        return new BaseInfoFragment();
    }

    public BaseRestFragment createRestFragment() {
        return new BaseRestFragment();
    }

    /**
     * Final so subclasses cannot override it; they customise the non-challenge page through
     * createDoActionFragment instead.
     */
    public final BaseActionFragment createExerciseFragment() {
        if (isChallenge) {
            return new BaseChallengeFragment();
        } else {
            return createDoActionFragment();
        }
    }

    public BaseActionFragment createDoActionFragment() {
        return new BaseDoActionFragment();
    }
    // ====================扩展接口 Extended interface====================


    //初始化数据
    // Initialize data
    public void initWorkout(Bundle savedInstanceState) {
        // Challenge mode comes from the is_challenge intent extra and defaults to false.
        if (getIntent() != null) {
            isChallenge = getIntent().getBooleanExtra("is_challenge", false);
        } else {
            isChallenge = false;
        }

        workoutManager = createWorkoutManager();
        // Without a manager, no fragments are created and no page is added.
        if (workoutManager == null) {
            return;
        }

        // After recreation, the count and the exercise and rest seconds saved in
        // onSaveInstanceState are recorded into the new manager; keys that were not saved read as
        // 0.
        if (savedInstanceState != null) { //恢复一些现场数据 Restore some live data
            completedCount = savedInstanceState.getInt("state_count");
            int exerciseTime = savedInstanceState.getInt("state_exercise_time");
            workoutManager.recordExerciseTime(exerciseTime);
            int restTime = savedInstanceState.getInt("state_rest_time");
            workoutManager.recordRestTime(restTime);
        }

        //初始化准备页为默认的Fragment 休息页和执行页，用外部传入的页面
        // Initialize the ready page as the default fragment, and use the external page for the rest page and execution page
        doActionFragment = createExerciseFragment();
        restFragment = createRestFragment();
        readyFragment = createReadyFragment();
        pauseFragment = new BasePauseFragment();
        infoFragment = createInfoFragment();

        // Normal runs open on the ready page under the rest orientation rule; challenge runs open
        // straight on the exercise page with orientation locked.
        currentFragment = readyFragment;
        if (isChallenge) { //挑战模式下，直接开始 In challenge mode, start directly
            currentFragment = doActionFragment;
            lockOrientation();

        } else {
            lockOrientationForRest();
        }
        FragmentSwitcher.addFragment(getSupportFragmentManager(), currentFragment, currentFragment.getFragmentName());
        // Resets the add-rest-time counter that BaseRestFragment reads to decide on its tip.
        FragmentSwitcher.saveAddRestTimeCount(this, 0);
    }

    public boolean shouldApplyWindowStyle() {
        // Subclasses return false to leave the window style untouched in onCreate.
        return true;
    }

    public void closeActivity() {
        finish();
    }

    public void lockOrientation() {
        ScreenOrientationHelper.setLocked(true, this);
    }

    public void unlockOrientation() {
        ScreenOrientationHelper.setLocked(false, this);
    }

    /**
     * Same call as lockOrientation here, but used for the ready and rest pages, so subclasses can
     * override the two separately.
     */
    public void lockOrientationForRest() {
        ScreenOrientationHelper.setLocked(true, this);
    }

    public void unlockOrientationForRest() {
        ScreenOrientationHelper.setLocked(false, this);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the current page, e.g. the rest page shows its exit dialog; only with
        // no page does the activity finish.
        if (currentFragment != null) {
            currentFragment.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (shouldApplyWindowStyle()) {
            Window window = getWindow();
            if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Reads the ro.build.version.emui system property through reflection. Any failure
                // leaves the version empty, in which case the translucent status flag is cleared.
                String version = "";
                try {
                    Class<?> clazz = Class.forName("android.os.SystemProperties");
                    Method method = clazz.getDeclaredMethod("get", String.class);
                    version = (String) method.invoke(clazz, "ro.build.version.emui");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The translucent status flag is kept only when that property equals
                // EmotionUI_3.1.
                if (!"EmotionUI_3.1".equals(version)) { //华为手机单独处理 Handled separately for Huawei phones
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Content lays out behind a transparent status bar with dark status icons.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        // Registration is guarded because registering the same subscriber twice throws. It happens
        // before initWorkout adds the first page.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels all notifications this app has posted; failures are printed and ignored.
            manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.wp_activity_lw_doaction);
        // Marks the shared PlaybackManager active for the life of this screen; onDestroy clears
        // it.
        PlaybackManager.getInstance().isActive = true;
        initWorkout(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlaybackManager.getInstance().isActive = false;
        EventBus.getDefault().unregister(this);
        LeakCleaner.clear(this);
    }


    /**
     * 如果是最后一个动作，记录后结束
     * If this is the last action, record it and finish
     */
    public boolean finishIfLastExercise() {
        // Example: with 8 actions, index 7 is last. The exercise page's tick count is recorded,
        // the count grows and showExerciseStatus(true) runs, but currentIndex is not moved and no
        // page is switched here.
        if (workoutManager.currentIndex == workoutManager.actionList.size() - 1) {
            workoutManager.recordExerciseTime(doActionFragment.tickCount);
            completedCount++;
            showExerciseStatus(true);
            onExerciseAdvanced();
            return true;
        }
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same back handling as the device back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPause() {
        super.onPause();
        // The screen stays on only while this activity is in the foreground, and ForegroundState
        // records which.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ForegroundState.isForeground = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitChallengeEvent(QuitChallengeEvent event) {
        // Type 1 records the exercise time, counts the action and runs onExerciseAdvanced without
        // closing; type 2 records the time and then closes; any other type closes without
        // recording.
        if (event.type == 1) {
            workoutManager.recordExerciseTime(doActionFragment.tickCount);
            completedCount++;
            onExerciseAdvanced();
        } else if (event.type == 2) {
            workoutManager.recordExerciseTime(doActionFragment.tickCount);
            closeActivity();
        } else {
            closeActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueExerciseEvent(ContinueExerciseEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitExerciseEvent(QuitExerciseEvent event) {
        //退出训练事件 Exit the training event
        finish();
    }

    /**
     * In the base class this returns false, so the page behind an info page opened by
     * InfoRequestEvent is hidden; subclasses returning true keep it visible.
     */
    public boolean isReadyToRun() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ForegroundState.isForeground = true;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Overwrites the support library's saved fragment state with null so recreation does not
        // restore old fragments; initWorkout then adds a fresh first page.
        outState.putParcelable("android:support:fragments", null);
        //保存状态 存储数据 Save state and store data
        outState.putInt("state_count", completedCount);
        // Times are saved only when the workout is fully ready; otherwise initWorkout restores
        // them as 0.
        if (isWorkoutReady()) {
            outState.putInt("state_exercise_time", workoutManager.exerciseTime);
            outState.putInt("state_rest_time", workoutManager.restTime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchFragEvent(FragmentSwitchEvent event) {
        //TODO 这块的逻辑需要简化 The logic of this block needs to be simplified
        if (event instanceof JumpToActionEvent) { //跳转到执行页 Jump to the execution page
            // A fresh exercise page is built for each switch, so it starts from the manager's
            // current action; it replaces whatever page is current, and orientation is locked.
            doActionFragment = createExerciseFragment();
            FragmentSwitcher.replaceFragment(getSupportFragmentManager(), currentFragment, doActionFragment, true, FragmentTransaction.TRANSIT_NONE);
            currentFragment = doActionFragment;
            String actionName = workoutManager.getCurrentExercise().name;
            lockOrientation();

        } else if (event instanceof ShowInfoEvent) { //显示信息页 Show the info page
            // The info page is opened in non-full-screen mode (status 0) over the current page,
            // which is hidden and kept in previousFragment for DismissFragmentEvent.
            Bundle bundle = new Bundle();
            bundle.putInt("info_watch_status", 0);
            infoFragment.setArguments(bundle);
            FragmentSwitcher.addFragment(getSupportFragmentManager(), infoFragment, infoFragment.getFragmentName());
            previousFragment = currentFragment;
            FragmentSwitcher.hideFragment(getSupportFragmentManager(), previousFragment);
            currentFragment = infoFragment;
            unlockOrientation();


        } else if (event instanceof ExerciseNextEvent) { //跳转到休息页 Go to the rest page
            ExerciseNextEvent exerciseNextEvent = (ExerciseNextEvent) event;
            final boolean isDoubleClick = exerciseNextEvent.next;
            boolean showAnim = exerciseNextEvent.showAnimation;

            // With next set and the last action done, the run ends and no page is switched.
            // Otherwise the index moves forward (next) or back (not next) before the rest page is
            // built, so the new BaseRestFragment reads the updated index. Finishing index 2 moves
            // to 3, the rest length comes from action 2, and the label shows the fourth action.
            // The transition argument is 0 for next and 1 otherwise.
            if (!(isDoubleClick && finishIfLastExercise())) {
                advanceExercise(showAnim, isDoubleClick);
                restFragment = createRestFragment();
                FragmentSwitcher.replaceFragment(getSupportFragmentManager(), currentFragment, restFragment, true, isDoubleClick ? 0 : 1);
                currentFragment = restFragment;
            }
            // The rest orientation rule applies even when the run ended above.
            unlockOrientationForRest();

        } else if (event instanceof RestSkipEvent) { //跳过休息，跳转到执行页 Skip the rest and go to the execution page
            // Same switch as JumpToActionEvent; the rest page has already recorded its elapsed
            // rest before posting this event.
            doActionFragment = createExerciseFragment();
            FragmentSwitcher.replaceFragment(getSupportFragmentManager(), currentFragment, doActionFragment, true, FragmentTransaction.TRANSIT_NONE);
            currentFragment = doActionFragment;
            String actionName = workoutManager.getCurrentExercise().name;
            lockOrientation();

        } else if (event instanceof ShowDoActionEvent) { //准备页跳转到执行页，准备页完成 Go to the execution page from the ready page, and the ready page is done
            doActionFragment = createExerciseFragment();
            FragmentSwitcher.replaceFragment(getSupportFragmentManager(), currentFragment, doActionFragment, true, FragmentTransaction.TRANSIT_NONE);
            currentFragment = doActionFragment;
            String actionName = workoutManager.getCurrentExercise().name;
            lockOrientation();

        } else if (event instanceof ReadyFinishedEvent) {
            // Unless the last action is done, an exercise page is briefly put in, the index moves
            // forward, and a new ready page replaces it. That ready page is stored in restFragment
            // and becomes current. Orientation is locked either way.
            if (!finishIfLastExercise()) {
                doActionFragment = createExerciseFragment();
                FragmentSwitcher.replaceFragment(getSupportFragmentManager(), currentFragment, doActionFragment, true, FragmentTransaction.TRANSIT_NONE);
                advanceExercise(false, true);
                restFragment = createReadyFragment();
                FragmentSwitcher.replaceFragment(getSupportFragmentManager(), doActionFragment, restFragment, true, FragmentTransaction.TRANSIT_NONE);
                currentFragment = restFragment;
            }
            lockOrientation();

        } else if (event instanceof ActionFinishEvent) {
            // Handled only while the current page is a BaseDoActionFragment. Reason 1 ends the run
            // on the last action or moves forward; reason 2 moves back with transition 1; any
            // other reason keeps the index and shows the same action again. The new page comes
            // from createDoActionFragment, not createExerciseFragment.
            if (currentFragment instanceof BaseDoActionFragment) {
                int finishReason = ((ActionFinishEvent) event).reason;
                int direction = 0;
                if (finishReason == 1) {
                    //如果是最后一个动作就结束 Finish if this is the last action
                    if (finishIfLastExercise()) {
                        return;
                    }
                    advanceExercise(false, true);

                } else if (finishReason == 2) {
                    advanceExercise(false, false);
                    direction = 1;
                }
                //显示执行界面
                BaseActionFragment nextAction = createDoActionFragment();
                FragmentSwitcher.replaceFragment(getSupportFragmentManager(), currentFragment, nextAction, true, direction);
                doActionFragment = nextAction;
                currentFragment = doActionFragment;
                String actionName = workoutManager.getCurrentExercise().name;
                lockOrientation();
            }

        } else if (event instanceof InfoRequestEvent) { //从底下的ActionInfo中单击弹出详细的的ActionInfo页面
            // A new info page is built each time; fullScreen selects status 1, otherwise 0.
            infoFragment = createInfoFragment(); //重新产生一个InfoFragment
            if (((InfoRequestEvent) event).fullScreen) { //全屏情况 Full-screen situation
                Bundle bundle = new Bundle();
                bundle.putInt("info_watch_status", 1);
                infoFragment.setArguments(bundle);
            } else {
                Bundle bundle = new Bundle(); //非全屏 Not full screen
                bundle.putInt("info_watch_status", 0);
                infoFragment.setArguments(bundle);
            }
            FragmentSwitcher.addFragment(getSupportFragmentManager(), infoFragment, infoFragment.getFragmentName());
            previousFragment = currentFragment;
            if (!isReadyToRun()) {
                FragmentSwitcher.hideFragment(getSupportFragmentManager(), previousFragment);
            }
            currentFragment = infoFragment;
            unlockOrientation();

        } else if (event instanceof DismissFragmentEvent) { //关闭信息页，返回到之前的页面 Close the info page and return to the previous page
            // Removing the info page and showing the previous page are separate transactions
            // committed allowing state loss, and errors in each are printed so the other still
            // runs. Orientation is relocked only for the exercise or ready page; for any other
            // page it stays unlocked, as the info page left it.
            FragmentManager fragmentManager = getSupportFragmentManager();
            BaseActionFragment info = infoFragment;
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(info);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentManager showFragmentManager = getSupportFragmentManager();
            BaseActionFragment previous = previousFragment;
            try {
                FragmentTransaction transaction = showFragmentManager.beginTransaction();
                transaction.setTransition(-1);
                transaction.show(previous);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentFragment = previousFragment;
            if (currentFragment == doActionFragment) {
                //如果是执行界面详细信息就锁定屏幕
                lockOrientation();
            } else if (currentFragment == readyFragment) {
                lockOrientationForRest();
            }
        }
    }


    /**
     * Hook run after a finish on the last action or a type-1 challenge quit; empty here.
     */
    public void onExerciseAdvanced() {
    }

    /**
     * Called with true when the run ends on the last action, and with false on each normal
     * advance.
     */
    public abstract void showExerciseStatus(boolean isSkipped);

    public Animation createTransitionAnimation(boolean showAnim, int direction) {
        return null;
    }

    public abstract boolean handleBackNavigation();

    public abstract boolean isSoundOn();


    /**
     * True only when the manager, its action list and both current lookups are non-null; guards
     * advanceExercise and the saving of times.
     */
    public boolean isWorkoutReady() {
        return workoutManager != null && workoutManager.actionList != null && workoutManager.getCurrentAction() != null && workoutManager.getCurrentExercise() != null;
    }

    /**
     * 开始下一组运动
     * Start next group of exercises
     *
     * @param isNext        是否是下一个动作。true表示是下一个动作；false表示是重复刚才的动作
     *                      Whether it is the next action. true means it's the next action; false means it's a repeat of the just before action
     */
    public void advanceExercise(boolean showAnimation, boolean isNext) {
        // Does nothing if the workout is not ready or has no actions. Otherwise it records the
        // exercise page's tick count, counts the action, then moves currentIndex forward by one,
        // or back by one but not below 0 (index 0 stays 0). showExerciseStatus(false) runs before
        // the manager updates its current action and refreshes its list.
        if (!isWorkoutReady()) {
            return;
        }
        if (workoutManager.actionList.size() == 0) {
            return;
        }
        workoutManager.recordExerciseTime(doActionFragment.tickCount);
        completedCount++;
        if (isNext) {
            workoutManager.currentIndex++;
        } else { //重复上一组动作 Repeat the previous set of actions
            workoutManager.currentIndex--;
            if (workoutManager.currentIndex < 0) {//如果退回去的话，就是向上一组动作重复 Move back to repeat the previous set of actions
                workoutManager.currentIndex = 0;
            }
        }
        showExerciseStatus(false);
        workoutManager.updateCurrentAction();
        workoutManager.refreshActions();
    }
}

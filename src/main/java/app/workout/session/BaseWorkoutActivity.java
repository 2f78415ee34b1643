/*
 * Runs a workout session screen that shows one fragment at a time (ready, exercise or challenge,
 * rest, info) and swaps between them in response to EventBus events, while keeping a
 * WorkoutSession's action index, times and calories in step. onCreate styles the window, registers
 * on the default EventBus, clears notifications, sets the layout, marks the shared PlaybackManager
 * active and then calls restoreOrInitState, which builds the session and either finds the saved
 * fragments by tag or creates them and adds the first one. onSwitchFragEvent is the central
 * dispatcher: it moves the session through changeAction or tryFinishRound, then replaces or
 * overlays fragments and sets the screen-awake state. tryFinishRound catches the last action and
 * hands off to the subclass hooks updateActionProgress(true) and onRoundAdvanced. Subclasses
 * supply the session and progress hooks and may override the fragment factories and screen-awake
 * methods.
 */
package app.workout.session;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import analytics.AnalyticsTracker;
import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity;
import config.AppConfig;
import events.ActionEvent;
import events.ActionResultEvent;
import events.ChallengeStartEvent;
import events.ContinueExerciseEvent;
import events.FragmentRemoveEvent;
import events.InfoRequestEvent;
import events.InfoShowEvent;
import events.NextActionEvent;
import events.QuitChallengeEvent;
import events.QuitExerciseEvent;
import events.RestEvent;
import events.SwitchFragmentEvent;
import events.WatchEvent;
import app.daily.home.LocaleUtils;
import session.WorkoutSession;
import lib.workout.process.helper.PlaybackManager;
import utils.FragmentTransitions;
import utils.ScreenAwake;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.WindowManager;
import android.view.View;

public abstract class BaseWorkoutActivity extends AppCompatActivity {
    /**
     * Counts finished actions: raised by changeAction, tryFinishRound and quit-challenge type 1,
     * and carried across recreation under "state_count".
     */
    public int completedCount;
    /**
     * Read from the intent extra "is_challenge" (default false); it picks ChallengeFragment over
     * the do-action fragment and the "Challenge" tag over "DoAction" on restore.
     */
    public boolean isChallenge;
    public WorkoutSession workoutSession;
    /**
     * Its elapsedTime is credited to the session whenever an action changes, a round finishes or a
     * challenge quits, so it must be set before any of those run.
     */
    public WorkoutFragment doActionFragment;
    public WorkoutFragment infoFragment;
    /**
     * The fragment hidden under the info overlay; FragmentRemoveEvent shows it again and makes it
     * current.
     */
    public WorkoutFragment lastFragment;
    public WorkoutFragment readyFragment;
    public WorkoutFragment restFragment;
    /**
     * Receives back presses, is the source of every replace transition, and its screen name is
     * saved as the tag to find it after recreation.
     */
    public WorkoutFragment currentFragment;

    /**
     * Returns without changes if the session, its action list, current action or current exercise
     * is missing, or the list is empty. Forward moves from this class only happen after
     * tryFinishRound returned false, so they never step past the last action; backward moves clamp
     * at zero, e.g. index 0 going back gives -1, then 0. The skipped flag is not read here.
     */
    public void changeAction(boolean skipped, boolean proceed) {
        if (workoutSession == null || workoutSession.actions == null || workoutSession.getCurrentAction(false) == null || workoutSession.getCurrentExercise(false) == null) {
            return;
        }
        if (workoutSession.actions.size() == 0) {
            return;
        }

        // The outgoing fragment's time is credited and the start time reset before the index
        // moves; completedCount grows on backward moves too.
        workoutSession.addExerciseTime(doActionFragment.elapsedTime);
        workoutSession.actionStartTime = 0L;
        completedCount++;

        if (proceed) {
            workoutSession.currentActionIndex++;
        } else {
            workoutSession.currentActionIndex--;
            if (workoutSession.currentActionIndex < 0) {
                workoutSession.currentActionIndex = 0;
            }
        }

        // The subclass progress hook runs with the new index before the session refreshes its
        // current action and fires its change callback.
        updateActionProgress(false);

        workoutSession.refreshCurrentAction();
        workoutSession.onActionChanged();
    }

    /**
     * Challenge mode always gets a ChallengeFragment; otherwise the overridable
     * createDoActionFragment decides.
     */
    public final WorkoutFragment createExerciseFragment() {
        return isChallenge ? new ChallengeFragment() : createDoActionFragment();
    }

    public WorkoutFragment createDoActionFragment() {
        return new DoActionFragment();
    }

    public Animation createFragmentAnimation(int transit, boolean enter) {
        return null;
    }

    public InfoFragment createInfoFragment() {
        return new InfoFragment();
    }

    public ReadyFragment createReadyFragment() {
        return new ReadyFragment();
    }

    public RestFragment createRestFragment() {
        return new RestFragment();
    }

    public abstract boolean isExerciseInProgress();

    public abstract void updateActionProgress(boolean plusRound);

    /**
     * 创建会话
     *
     * return 会话
     */
    public abstract WorkoutSession createSession();

    /**
     * 恢复或初始化状态
     *
     * param savedInstanceState 保存的状态
     */
    public void restoreOrInitState(Bundle savedInstanceState) {
        // Set before createSession so a subclass session factory can already read the challenge
        // flag.
        isChallenge = getIntent() != null && getIntent().getBooleanExtra("is_challenge", false);
        workoutSession = createSession();
        // With no session nothing is created or added, currentFragment stays null, and a back
        // press then just finishes.
        if (workoutSession == null) {
            return;
        }
        // Saved times are added to whatever the new session already holds (rest time also to
        // totalTime), while calories and index overwrite. Keys that were never saved read as 0.
        if (savedInstanceState != null) {
            completedCount = savedInstanceState.getInt("state_count");
            int savedTime = savedInstanceState.getInt("state_exercise_time");
            workoutSession.addExerciseTime(savedTime);
            int savedRestTime = savedInstanceState.getInt("state_rest_time");
            workoutSession.restTime += savedRestTime;
            workoutSession.totalTime += savedRestTime;
            double savedCalories = savedInstanceState.getDouble("state_total_calories");
            workoutSession.totalCalories = savedCalories;
            int savedActionIndex = savedInstanceState.getInt("state_curr_action_index");
            workoutSession.currentActionIndex = savedActionIndex;
            
            // Progress is restored and the current action refreshed only after the saved index is
            // in place, so both follow that index.
            workoutSession.restoreProgress();
            workoutSession.refreshCurrentAction();
            String currentFragmentTag = savedInstanceState.getString("state_current_fragment_tag");
            String lastFragmentTag = savedInstanceState.getString("state_last_fragment_tag");

            // The fragment manager has already re-created these fragments; a lookup by a literal
            // tag below only succeeds if the fragment's getScreenName returned that same string
            // when it was added.
            currentFragment = (WorkoutFragment) getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
            if (!TextUtils.isEmpty(lastFragmentTag)) {
                lastFragment = (WorkoutFragment) getSupportFragmentManager().findFragmentByTag(lastFragmentTag);
            }

            if (isChallenge) {
                doActionFragment = (WorkoutFragment) getSupportFragmentManager().findFragmentByTag("Challenge");
            } else {
                doActionFragment = (WorkoutFragment) getSupportFragmentManager().findFragmentByTag("DoAction");
            }
            restFragment = (WorkoutFragment) getSupportFragmentManager().findFragmentByTag("Rest");
            readyFragment = (WorkoutFragment) getSupportFragmentManager().findFragmentByTag("Ready");
            WorkoutFragment pauseFragment = (WorkoutFragment) getSupportFragmentManager().findFragmentByTag("Pause");
            infoFragment = (WorkoutFragment) getSupportFragmentManager().findFragmentByTag("Info");
            // The info overlay may never have been shown before recreation, so a fresh one fills
            // the slot.
            if (infoFragment == null) {
                infoFragment = createInfoFragment();
            }
        } else {
            // Fresh start: every fragment is created up front but only the current one is added;
            // challenge mode begins on the exercise fragment with the screen kept on, others on
            // the ready fragment.
            doActionFragment = createExerciseFragment();
            restFragment = createRestFragment();
            readyFragment = createReadyFragment();
            new PauseFragment();
            infoFragment = createInfoFragment();
            currentFragment = readyFragment;
            if (isChallenge) {
                currentFragment = doActionFragment;
                keepScreenAwake();
            } else {
                keepScreenAwakeForReady();
            }
            FragmentTransitions.add(getSupportFragmentManager(), currentFragment, currentFragment.getScreenName());
            
            // Resets a per-session counter kept in the "WorkoutPreference" preferences.
            getSharedPreferences("WorkoutPreference", Context.MODE_PRIVATE).edit().putInt("cache_add_rest_time_count", 0).apply();
        }
    }

    public boolean isAutoAdvanceEnabled() {
        return false;
    }

    public void keepScreenAwake() {
        ScreenAwake.set(true, this);
    }

    public void allowScreenSleep() {
        ScreenAwake.set(false, this);
    }

    /**
     * Same effect as keepScreenAwake here; kept as a separate hook so the ready screen can be
     * overridden on its own.
     */
    public void keepScreenAwakeForReady() {
        ScreenAwake.set(true, this);
    }

    public void setAllowScreenSleepForReady() {
        ScreenAwake.set(false, this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    @Override
    public final void finish() {
        super.finish();
    }

    /**
     * Back handling is delegated to whichever fragment is current; the activity only finishes
     * itself when none exists.
     */
    @Override
    public final void onBackPressed() {
        if (currentFragment != null) {
            currentFragment.onBackPressed();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueExerciseEvent(ContinueExerciseEvent event) {
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Window styling is skipped for ExerciseActivity instances.
        if (!(this instanceof ExerciseActivity)) {
            Window window = getWindow();
            if (window != null) {
                // Read the EMUI version through the hidden SystemProperties class
                String emuiVer = "";
                // Any reflection failure is printed and emuiVer keeps its initial value, which
                // leads to the translucent-status flag being cleared below.
                try {
                    Class m = Class.forName("android.os.SystemProperties");
                    Method method = m.getDeclaredMethod("get", new Class[]{String.class});
                    emuiVer = (String) method.invoke(m, new Object[]{"ro.build.version.emui"});
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                } catch (IllegalAccessException e3) {
                    e3.printStackTrace();
                } catch (InvocationTargetException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                String str = "EmotionUI_3.1";
                if (!str.equals(emuiVer)) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // ORs one more flag onto the current visibility instead of replacing it, so the
                // layout flags set just above survive.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 8192);
                window.setStatusBarColor(0);
            }
        }
        // EventBus rejects registering the same subscriber twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A failure to cancel notifications is printed and does not stop creation.
        try {
            ((NotificationManager) getSystemService("notification")).cancelAll();
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        // The layout must exist before restoreOrInitState adds fragments into it.
        setContentView(R.layout.wp_activity_lw_doaction);

        PlaybackManager timer = PlaybackManager.getInstance();
        // Marks the shared playback singleton active for the life of this screen; onDestroy clears
        // the flag.
        timer.isActive = true;

        restoreOrInitState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlaybackManager timer = PlaybackManager.getInstance();
        // Cancels, purges and drops the shared timer so a later screen does not inherit a running
        // one.
        if (timer.timer != null) {
            timer.timer.cancel();
            timer.timer.purge();
            timer.timer = null;
        }
        timer.isActive = false;
        EventBus eventBus = EventBus.getDefault();
        eventBus.unregister(this);
        AnalyticsTracker.instance.release(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // For this item id back handling runs, and the item is still passed on to the superclass.
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Keep-screen-on is cleared while paused and added again in onResume; isExerciseVisible
        // tracks the same window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppConfig.isExerciseVisible = false;
    }

    public void onRoundAdvanced() {
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putInt("state_count", completedCount);
        // currentFragment must be non-null here, since its screen name is written unconditionally.
        state.putString("state_current_fragment_tag", currentFragment.getScreenName());
        if (lastFragment != null) {
            state.putString("state_last_fragment_tag", lastFragment.getScreenName());
        }
        // Session figures are stored only while a current action and exercise exist; otherwise
        // restore reads zeros for them.
        boolean curActionIsValid = workoutSession != null && workoutSession.actions != null
                && workoutSession.getCurrentAction(false) != null
                && workoutSession.getCurrentExercise(false) != null;
        if (curActionIsValid) {
            state.putInt("state_curr_action_index", workoutSession.currentActionIndex);
            state.putInt("state_exercise_time", workoutSession.exerciseTime);
            state.putInt("state_rest_time", workoutSession.restTime);
            state.putDouble("state_total_calories", workoutSession.totalCalories);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchFragEvent(SwitchFragmentEvent event) {
        // Branches are tested in order with instanceof, and only the first match runs.
        if (event instanceof ChallengeStartEvent) {
            doActionFragment = createExerciseFragment();
            FragmentTransitions.replace(getSupportFragmentManager(), currentFragment, doActionFragment, 0);
            currentFragment = doActionFragment;
            String action = workoutSession.getCurrentExercise(false).name;
            keepScreenAwake();
        } else if (event instanceof InfoRequestEvent) {
            // Info opens with watch status 0, is added on top of the current page rather than
            // replacing it, and the page below is remembered for FragmentRemoveEvent.
            Bundle bundle = new Bundle();
            bundle.putInt("info_watch_status", 0);
            infoFragment.setArguments(bundle);
            FragmentTransitions.add(getSupportFragmentManager(), infoFragment, infoFragment.getScreenName());
            lastFragment = currentFragment;
            if (!(this instanceof ExerciseActivity)) {
                FragmentTransitions.hide(getSupportFragmentManager(), lastFragment);
            }
            currentFragment = infoFragment;
            allowScreenSleep();
        } else if (event instanceof RestEvent) {
            RestEvent restEvent = (RestEvent) event;
            boolean autoSkip = restEvent.next;
            // Short-circuit: tryFinishRound is only tried when next is true. With 5 actions at
            // index 4 and next true, the round finishes and no rest page is shown; at index 2 with
            // next false the index moves back to 1 and the rest page enters with transition 1.
            if (!autoSkip || !tryFinishRound()) {
                changeAction(restEvent.skipped, autoSkip);
                restFragment = createRestFragment();
                FragmentTransitions.replace(getSupportFragmentManager(), currentFragment, restFragment, !autoSkip ? 1 : 0);
                currentFragment = restFragment;
            }
            // Runs in every RestEvent case, including when the round just finished.
            setAllowScreenSleepForReady();
        } else if (event instanceof NextActionEvent) {
            doActionFragment = createExerciseFragment();
            FragmentTransitions.replace(getSupportFragmentManager(), currentFragment, doActionFragment, 0);
            currentFragment = doActionFragment;
            String action = workoutSession.getCurrentExercise(false).name;
            keepScreenAwake();
        } else if (event instanceof ActionEvent) {
            doActionFragment = createExerciseFragment();
            FragmentTransitions.replace(getSupportFragmentManager(), currentFragment, doActionFragment, 0);
            currentFragment = doActionFragment;
            String action = workoutSession.getCurrentExercise(false).name;
            keepScreenAwake();
        } else if (event instanceof WatchEvent) {
            // Unless the round is over, a new exercise fragment is put in, the index moves
            // forward, and a new ready fragment replaces it; that ready fragment is stored in
            // restFragment.
            if (!tryFinishRound()) {
                doActionFragment = createExerciseFragment();
                FragmentTransitions.replace(getSupportFragmentManager(), currentFragment, doActionFragment, 0);
                changeAction(false, true);
                restFragment = createReadyFragment();
                FragmentTransitions.replace(getSupportFragmentManager(), doActionFragment, restFragment, 0);
                currentFragment = restFragment;
            }
            keepScreenAwake();
        } else if (event instanceof ActionResultEvent && (currentFragment instanceof DoActionFragment)) {
            int actionEventType = ((ActionResultEvent) event).type;
            boolean previousAction = false;
            if (actionEventType == 1) {
                if (tryFinishRound()) {
                    return;
                }
                changeAction(false, true);
            } else if (actionEventType == 2) {
                changeAction(false, false);
                previousAction = true;
            }
            WorkoutFragment fragment = createDoActionFragment();
            FragmentTransitions.replace(getSupportFragmentManager(), currentFragment, fragment, previousAction ? 1 : 0);
            doActionFragment = fragment;
            currentFragment = doActionFragment;
            String action = workoutSession.getCurrentExercise(false).name;
            keepScreenAwake();
        } else if (event instanceof InfoShowEvent) {
            // A fresh info fragment each time; watch status is 1 when the event says watching,
            // else 0.
            infoFragment = createInfoFragment();
            if (((InfoShowEvent) event).isWatching) {
                Bundle bundle2 = new Bundle();
                bundle2.putInt("info_watch_status", 1);
                infoFragment.setArguments(bundle2);
            } else {
                Bundle bundle3 = new Bundle();
                bundle3.putInt("info_watch_status", 0);
                infoFragment.setArguments(bundle3);
            }
            FragmentTransitions.add(getSupportFragmentManager(), infoFragment, infoFragment.getScreenName());
            lastFragment = currentFragment;
            if (!(this instanceof ExerciseActivity)) {
                FragmentTransitions.hide(getSupportFragmentManager(), lastFragment);
            }
            currentFragment = infoFragment;
            allowScreenSleep();
        } else if (event instanceof FragmentRemoveEvent) {
            // Take the info page away and bring back the page that was open before it
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Each transaction has its own try, so a failure removing the overlay is printed and
            // the previous page is still shown.
            WorkoutFragment info = infoFragment;
            try {
                BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
                transaction.m(info);
                transaction.f();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            WorkoutFragment previous = lastFragment;
            try {
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.f = -1;
                transaction.o(previous);
                transaction.f();
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentFragment = lastFragment;
            // The screen-awake state follows the page returned to; for other pages it is left as
            // the info overlay set it.
            if (currentFragment == doActionFragment) {
                keepScreenAwake();
            } else if (currentFragment == readyFragment) {
                keepScreenAwakeForReady();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitChallengeEvent(QuitChallengeEvent event) {
        // Type 1 credits the challenge time, counts the action and advances the round without
        // leaving; type 2 credits the time and finishes; any other type finishes without
        // crediting.
        int what = event.type;
        if (what == 1) {
            workoutSession.addExerciseTime(doActionFragment.elapsedTime);
            completedCount++;
            onRoundAdvanced();
        } else if (what == 2) {
            workoutSession.addExerciseTime(doActionFragment.elapsedTime);
            finish();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitExerciseEvent(QuitExerciseEvent event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppConfig.isExerciseVisible = true;
    }

    /**
     * True only at the last index (size - 1), e.g. index 5 of 6 actions; it credits time, counts
     * the action, calls updateActionProgress(true) and onRoundAdvanced, and leaves the index
     * unchanged. Otherwise nothing changes and false is returned.
     */
    public final boolean tryFinishRound() {
        if (workoutSession.currentActionIndex == workoutSession.actions.size() - 1) {
            workoutSession.addExerciseTime(doActionFragment.elapsedTime);
            completedCount++;
            updateActionProgress(true);
            onRoundAdvanced();
            return true;
        }
        return false;
    }
}

package calvavan.legsworkout.buttandleg.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.workout2.WorkoutRepository
import com.cylalor.workoutprocesslib.ui.BaseActionFragment
import com.cylalor.workoutprocesslib.ui.BaseInfoFragment
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment
import com.cylalor.workoutprocesslib.ui.BaseRestFragment
import com.cylalor.workoutprocesslib.view.DialogExerciseExit
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import com.zaldadex.music_lib.player.MusicPlayer
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.framework.feature.doaction.WDoActionActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MyDoActionFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyInfoFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyReadyFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyRestFragment
import database.DaoSession
import debug.DebugFlags
import lib.workout.process.event.ContinueExerciseEvent
import lib.workout.process.event.QuitExerciseEvent
import library.workout.helper.WorkoutHelper
import library.workout.helper.progress.WorkoutProgressHelper
import m7.MusicPrefs
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * The workout of a plan day: ready, exercises and rests. The day's progress is saved after each
 * exercise; when the last one is done the workout record is saved, the result screen opens and the
 * activity returns RESULT_OK to the day screen.
 */
class ExerciseActivity : WDoActionActivity() {

    // the user asked to leave from the exercise page
    var exitRequested = false

    val currFragment: BaseActionFragment?
        get() = currentFragment

    // the plan (level) the day belongs to
    val workoutType: Long
        get() = workoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the background music turned on and chosen in the music settings plays through the workout
        if (MusicPrefs.isMusicEnabled) {
            // Checked once at creation; changing the setting during the workout does not start the
            // music.
            MusicPlayer.instance().start(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Music stops only when the activity really ends, not when it is recreated for a
        // configuration change.
        if (isFinishing) {
            MusicPlayer.instance().stop()
        }
    }

    // the debug screen's "fast complete": each exercise of the day lasts one second (or one repetition)
    override fun loadWorkoutVo(workoutId: Long, day: Int): WorkoutVo {
        val workoutVo = super.loadWorkoutVo(workoutId, day)
        // With the switch off or no actions, the loaded workout is used as is.
        if (!DebugFlags.fastCompletedEnabled || workoutVo.dataList == null) {
            return workoutVo
        }
        // New ActionListVo objects are built, so the loaded actions are not changed. Id, source
        // id, unit and rest are kept, and time is forced to 1.
        return workoutVo.copy(workoutVo.dataList.map { action ->
            ActionListVo().apply {
                actionId = action.actionId
                srcActionId = action.srcActionId
                unit = action.unit
                rest = action.rest
                time = 1
            }
        })
    }

    // the app's info page: animation and video tabs
    override fun createInfoFragment(): BaseInfoFragment = MyInfoFragment()

    // the app's rest page: countdown, "+20s", skip, the next exercise's image
    override fun createRestFragment(): BaseRestFragment = MyRestFragment()

    // the app's exercise page: video, timer or count, pause, prev/next, like/dislike, speed, music
    override fun createDoActionFragment(): BaseActionFragment = MyDoActionFragment()

    // the app's ready page: countdown, the coming exercise's animation, like/dislike, speed, music
    override fun createReadyFragment(): BaseReadyFragment = MyReadyFragment()

    override fun showExerciseStatus(isSkipped: Boolean) {
        // Without a manager nothing is recorded.
        val manager = workoutManager ?: return
        val total = manager.actionList.size
        if (isSkipped) {
            // the last exercise is done: the whole day
            isWorkoutDone = true
            // total of total marks the day 100% whatever the current index. This runs before
            // saveExerciseRecord, which reads the stage progress.
            WorkoutProgressHelper.updateDayProgress(workoutId, workoutDay, total, total)
            saveExerciseRecord()
        } else {
            // the exercises before the current one are done
            val done = manager.currentIndex
            // Progress only moves forward: 3 of 10 done is 30, written only if the stored value is
            // below 30. Integer division floors (2 of 3 gives 66), and max(total, 1) avoids
            // dividing by zero.
            if (done * 100 / Math.max(total, 1) > WorkoutProgressHelper.getLevelStageProgress(workoutId, workoutDay)) {
                WorkoutProgressHelper.updateDayProgress(workoutId, workoutDay, done, total)
            }
        }
    }

    override fun onExerciseAdvanced() {
        // Only after the last exercise; earlier advances stay in the workout.
        if (isWorkoutDone) {
            // the result of the workout just saved: figures, how it felt, the first reminder
            startActivity(Intent(this, ExerciseResultActivity::class.java))
            // The result is set before finish so that the day screen receives it.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Saves the workout just done (times, exercises, calories) and marks the plan as recently done.
     */
    fun saveExerciseRecord() {
        val manager = workoutManager ?: return
        // A session is opened when none is shared yet, then stored for the other screens.
        val session = WorkoutRepository.daoSession ?: DaoSession.open(this)
        // the history, reports and result screens read the records through the repository
        WorkoutRepository.daoSession = session
        val endTime = System.currentTimeMillis()
        val total = manager.actionList.size
        // The record is grouped under the local start of its end day; done and total counts are
        // both the full list size.
        val workout = Workout(
            workoutId, workoutDay, startTime, endTime, startOfDay(endTime),
            manager.exerciseTime, manager.restTime, total, total,
            manager.calculateCalories(manager.exerciseTime), endTime, false
        )
        session.workoutDao.insertOrReplace(workout)

        val dayCount = WorkoutHelper.getInstance().getDayList(this, workoutId).size
        val progress = WorkoutProgressHelper.getTotalProgressForStage(workoutId).toFloat()
        val recent = session.recentWorkoutDao.load(workoutId) as RecentWorkout?
        if (recent == null) {
            // A plan done for the first time gets a new row; its days left are those after this
            // day, e.g. 28 days and workoutDay 5 give 22, never below 0.
            session.recentWorkoutDao.insert(
                RecentWorkout(workoutId, workoutDay, endTime, progress, Math.max(dayCount - workoutDay - 1, 0))
            )
        } else {
            recent.day = workoutDay
            recent.lastTime = endTime
            recent.workedCount = recent.workedCount + 1
            recent.progress = progress
            recent.leftDayCount = Math.max(dayCount - workoutDay - 1, 0)
            // A plan removed from the recent list comes back once it is done again.
            recent.isDeleted = false
            session.recentWorkoutDao.update(recent)
        }
    }

    /**
     * Asks whether to quit; the page goes on when the dialog is left.
     */
    fun showQuitDialog() {
        val page = currentFragment
        // The page is captured before the dialog opens; its player stays paused while the dialog
        // asks.
        page?.setPlayerPaused(true)
        val dialog = DialogExerciseExit()
        dialog.listener = object : DialogExerciseExit.ExitListener {
            override fun onExit(isCloseClick: Boolean) {
                EventBus.getDefault().post(ContinueExerciseEvent(isCloseClick))
            }

            override fun onQuit() {
                EventBus.getDefault().post(QuitExerciseEvent())
            }

            override fun onSnooze() {
                EventBus.getDefault().post(QuitExerciseEvent(true))
            }

            override fun dismiss() {
                // The exit request is cleared whenever the dialog goes, whatever was chosen.
                exitRequested = false
                // isAdded guards against a page that was detached while the dialog was open.
                if (page is MyDoActionFragment && page.isAdded) {
                    page.pauseAction() // goes on, its button back to "pause"
                } else if (page != null && page.isAdded) {
                    page.setPlayerPaused(false)
                }
            }
        }
        dialog.show(supportFragmentManager, "DialogExit")
    }

    fun showQuitPage() {
        showQuitDialog()
    }

    /**
     * Local midnight of the day, used as the record's day key.
     */
    private fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}

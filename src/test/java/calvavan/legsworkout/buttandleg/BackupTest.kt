package calvavan.legsworkout.buttandleg

import android.os.Looper
import androidx.core.lg.firebaseStorage
import androidx.core.lg.sync.SyncManager
import androidx.core.lg.userDataStoragePath
import com.google.firebase.auth.FirebaseAuth
import com.zaldadex.data.WorkoutDaoUtils
import daily.DailyHealthData
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.framework.feature.me.MySyncWorker
import com.zaldadex.workout.framework.model.CommonSpData
import com.zaldadex.workout.framework.model.SpInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.SyncPreferences

/**
 * Backups of the signed-in account. The storage stand-in's folder plays the cloud; an "empty install"
 * is this app with its workout records, sync state and sync cache cleared.
 */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun endTimes(): Set<Long> =
        WorkoutDaoUtils.daoSession.workoutDao.loadAll().map { (it as Workout).endTime }.toSet()

    /**
     * Starts 10 minutes before endTime. updateTime decides which copy of the same record wins (the
     * later one) and defaults to endTime.
     */
    private fun record(endTime: Long, calories: Double = 40.0, updateTime: Long = endTime) {
        WorkoutDaoUtils.daoSession.workoutDao.insertOrReplace(
            Workout(100001L, 3, endTime - 600_000, endTime, endTime, 500, 60, 10, 10, calories, updateTime, false)
        )
    }

    /**
     * A getter: init runs on every access, so it also runs after emptyInstall.
     */
    private val weights get() = DailyHealthData.dailyHealthDataAdapter.also { DailyHealthData.init(app) }

    /**
     * Clears what sync reads locally: the workout table, both preference files, sync state and
     * cache.
     */
    private fun emptyInstall() {
        val dao = WorkoutDaoUtils.daoSession.workoutDao
        dao.db.delete(dao.tablename, null, null)
        // commit, not apply, so the files are empty before the next sync reads them.
        listOf("daily_health_sp", "common_sp_data").forEach { app.getSharedPreferences(it, 0).edit().clear().commit() }
        SyncPreferences.getPreferences().edit().clear().commit()
        app.cacheDir.deleteRecursively()
        assertTrue(endTimes().isEmpty())
    }

    /**
     * Sync results are posted to the main looper, so it is idled in a loop for up to 30 s. Fails
     * on timeout or on an error.
     */
    private fun await(start: (SyncManager.SyncDataListener) -> Unit) {
        var result: Exception? = null
        var done = false
        start(object : SyncManager.SyncDataListener {
            override fun onSuccess() { done = true }
            override fun onError(e: Exception) { result = e; done = true }
        })
        val deadline = System.currentTimeMillis() + 30_000
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done)
        assertNull(result)
    }

    private fun sync() = await { SyncManager.syncUserData(app, MySyncWorker::class.java, it) }

    @Test
    fun backupRestoresIntoAnEmptyInstall_mergesTwoInstalls_andIsGoneWhenDeleted() {
        // Each test signs in as its own uid, so each has its own backup.
        FirebaseAuth.getInstance().signInWithCustomToken("uid-a")
        val first = 1_700_000_000_000L
        val second = 1_700_100_000_000L

        record(first)
        weights.setWeightAt(150.0, first)
        // The first install's backup holds only `first`; after the wipe, the second install adds
        // `second`.
        sync()
        emptyInstall()
        record(second)
        weights.setWeightAt(160.0, second)
        sync()
        // The sync merged both installs instead of one overwriting the other.
        assertEquals(setOf(first, second), endTimes())

        emptyInstall()
        // A wiped install gets both records back from the backup alone.
        sync()
        assertEquals(setOf(first, second), endTimes())
        // Rounded to one decimal, since the stored weights need not be exact floats.
        assertEquals(listOf(150f, 160f), weights.weightRecords.values.map { Math.round(it * 10) / 10f })

        await { SyncManager.deleteUserData(app, it) }
        // After deletion, no file is left at the user's backup path.
        assertFalse(firebaseStorage.child(userDataStoragePath!!).metadata.isSuccessful)
    }

    @Test
    fun theLaterEditOfTheSameRecordWins() {
        FirebaseAuth.getInstance().signInWithCustomToken("uid-b")
        val end = 1_700_000_000_000L
        // The backed-up copy is edited 5 s later (90 kcal) than the local one (40 kcal), so its
        // value must win.
        record(end, calories = 90.0, updateTime = end + 5_000)
        sync()
        emptyInstall()
        record(end, calories = 40.0, updateTime = end)
        sync()
        val kept = WorkoutDaoUtils.daoSession.workoutDao.loadAll().map { it as Workout }.single { it.endTime == end }
        assertEquals(90.0, kept.calories, 0.0)
    }

    @Test
    fun theNewUserInfoSetOnOneInstall_isKeptWhenTheOtherNeverSetIt() {
        FirebaseAuth.getInstance().signInWithCustomToken("uid-c")
        // The first install syncs without ever setting the new-user info.
        sync()
        emptyInstall()
        val set = SpInfo(false, 1_700_000_000_000L)
        // Set on the second install; the sync must not replace it with the unset value from the
        // backup.
        CommonSpData().isNewUserInfo = set
        sync()
        assertEquals(set, CommonSpData().isNewUserInfo)

        // A wiped install gets it back from the backup.
        emptyInstall()
        sync()
        assertEquals(set, CommonSpData().isNewUserInfo)
    }
}

package helper

import com.zaldadex.workout.framework.model.SpInfo

/** Merge rules of the backup sync shared by the workers. */
object SyncMergeHelper {

    /** Merges the app's own part of the backup (BackupData.appData); without one the app has no own part. */
    interface AppDataHandler {
        /** Merges the remote app data (JSON) into the local one and returns the merged JSON. */
        fun mergeAppData(remoteAppData: String): String
    }

    @JvmStatic
    var appDataHandler: AppDataHandler? = null

    /** The more recently saved of the two values; the local one when neither was ever saved or both at once. */
    @JvmStatic
    fun <T> mergeInfo(local: SpInfo<T>, remote: SpInfo<T>): SpInfo<T> {
        return if (remote.saveTime() > local.saveTime()) remote else local
    }
}

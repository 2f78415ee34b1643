/*
 * Builds per-user cache locations for downloaded and merged sync data, and exposes the signed-in
 * Firebase user's identity and sync state. Every local and remote path is keyed by userUid. The
 * directory and file getters create any missing entry before returning it. Name, e-mail and uid
 * come from FirebaseAuth, while login type, photo URL, sync time and sync status come from
 * LoginSp.
 */
@file:JvmName("FirebaseUtils")

package androidx.core.lg

import android.content.Context
import androidx.core.lg.sync.SyncStatus
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.io.File

const val FB_BACKUP_FILE_NAME = "remote_backup.json"
const val FB_BACKUP_ZIP_FILE_NAME = "user_data.zip"


/**
 * If the file is absent, an empty one is created; an existing file is returned as it is, without
 * truncating it.
 */
fun getUserDownloadDataSubFile(context: Context, fileName: String): File {
    val file = File(getUserDataDownloadDir(context).absoluteFile, fileName)
    if (!file.exists())
        file.createNewFile()
    return file
}

fun getUserDataDownloadDir(context: Context): File {
    return getSyncCacheDir(context, "remote_data_files")
}

fun getUserDataDownloadFile(context: Context): File {
    return getSyncCacheFile(context, FB_BACKUP_FILE_NAME)
}

fun getUserDataDownloadZip(context: Context): File {
    return getSyncCacheFile(context, "remote_data.zip")
}

fun getSyncMergedDataSubFile(context: Context, fileName: String): File {
    val file = File(getSyncMergedDir(context).absoluteFile, fileName)
    if (!file.exists())
        file.createNewFile()
    return file
}

fun getSyncMergedDir(context: Context): File {
    return getSyncCacheDir(context, "merged_data_files")
}

fun getSyncMergedFile(context: Context): File {
    return getSyncCacheFile(context, "merged_backup.json")
}

fun getSyncMergedZip(context: Context): File {
    return getSyncCacheFile(context, "merged_data.zip")
}


/**
 * The uid folder is made with mkdirs first so that the single-level mkdir of dirName can succeed;
 * for uid "abc" this gives cacheDir/user_data/abc/remote_data_files.
 */
private fun getSyncCacheDir(context: Context, dirName: String): File {
    val cacheDownloadDir: File =
        File("${context.cacheDir.absolutePath}/user_data/$userUid").apply {
            if (!exists()) mkdirs()
        }
    return File(cacheDownloadDir, dirName).also {
        if (!it.exists())
            it.mkdir()
    }
}

/**
 * Same parent folder as getSyncCacheDir, but the leaf is created as an empty file.
 */
private fun getSyncCacheFile(context: Context, fileName: String): File {
    val cacheDownloadDir: File =
        File("${context.cacheDir.absolutePath}/user_data/$userUid").apply {
            if (!exists()) mkdirs()
        }
    return File(cacheDownloadDir, fileName).also {
        if (!it.exists())
            it.createNewFile()
    }
}

val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

val loginedType: LoginType
    get() = try {
        // valueOf throws for a stored name that matches no LoginType, and the catch then yields
        // GOOGLE.
        LoginType.valueOf(LoginSp.loginType)
    } catch (e: Exception) {
        e.printStackTrace()
        LoginType.GOOGLE
    }

val firebaseStorage: StorageReference = FirebaseStorage.getInstance().reference

val lastSyncSuccessTime: Long get() = LoginSp.lastSyncTime

val syncStatus: SyncStatus
    get() = LoginSp.syncStatus

val userAvatarUrl: String?
    get() = if (isLogined()) {
        LoginSp.userPhotoUrl
    } else {
        ""
    }

/**
 * For uid "abc" this is user_data/abc/remote_backup.json, the same layout as the local cache.
 */
val userDataStoragePath: String?
    get() = "user_data/$userUid/$FB_BACKUP_FILE_NAME"

val userDataStorageZip: String
    get() = "user_data/$userUid/$FB_BACKUP_ZIP_FILE_NAME"

fun getUserName(default: String? = ""): String? = if (isLogined()) {
    firebaseAuth.currentUser?.displayName
} else {
    default
}

// Falls back to the first non-empty e-mail among the linked providers
@JvmOverloads
fun getUserEmail(default: String? = ""): String? = if (isLogined()) {
    firebaseAuth.currentUser?.email.let {
        if (it.isNullOrEmpty()) {
            // The return inside this inline forEach exits getUserEmail itself; if no provider has
            // an e-mail, the null or empty primary value is returned.
            firebaseAuth.currentUser!!.providerData.forEach { info ->
                val email = info?.email ?: ""
                if (email.isNotEmpty()) {
                    return email
                }
            }
            it
        } else {
            it
        }
    }
} else {
    default
}

/**
 * When signed out, every path and sync-status key uses the "0" bucket.
 */
val userUid: String
    get() = firebaseAuth.currentUser?.uid ?: "0"

fun isLogined(): Boolean = firebaseAuth.currentUser != null

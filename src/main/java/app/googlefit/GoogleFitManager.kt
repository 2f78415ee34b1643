/*
 * Connects the app to Google Fit with write access for weight and height, and reports the state
 * through one LiveData that all instances and its two aliases share. connect checks the permission
 * and connects at once when it is held; otherwise it raises u_2.b and starts the permission
 * request, whose result must reach onActivityResult. A connection stores the enabled flag, posts 0
 * and then uploads the cached body values; disconnect clears the flag and posts 2.
 */
package app.googlefit

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.u_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.TimeUnit

/**
 * Google Fit：连接（申请读写身高、体重的权限）、断开，连接状态 0 已连接，1 失败，2 已断开
 * 连接成功后，把 App 在没有权限时缓存的最新体重、身高（fit_permission_sp）写入 Google Fit
 */
class GoogleFitManager(private val activity: Activity) {

    /**
     * With this form, the permission result goes to the fragment, which must forward it to
     * onActivityResult.
     */
    fun connect(fragment: Fragment) {
        val options = getFitnessOptions()
        val account = GoogleSignIn.getAccountForExtension(activity, options)
        if (GoogleSignIn.hasPermissions(account, options)) {
            onConnected(activity)
        } else {
            // Raised while a request is pending, and lowered in onActivityResult whatever the
            // result.
            u_2.b = true
            GoogleSignIn.requestPermissions(fragment, REQUEST_CODE, account, options)
        }
    }

    /** 没有 Fragment 时由 Activity 申请权限 */
    fun connect() {
        val options = getFitnessOptions()
        val account = GoogleSignIn.getAccountForExtension(activity, options)
        if (GoogleSignIn.hasPermissions(account, options)) {
            onConnected(activity)
        } else {
            u_2.b = true
            GoogleSignIn.requestPermissions(activity, REQUEST_CODE, account, options)
        }
    }

    /**
     * The permission is not revoked, so a later connect finds it held and connects without asking.
     */
    fun disconnect() {
        setEnabled(activity, false)
        status.value = 2
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Results of other requests are ignored and leave u_2.b as it is.
        if (requestCode != REQUEST_CODE) {
            return
        }
        u_2.b = false
        // Any code but RESULT_OK, cancel included, posts failure 1.
        if (resultCode == Activity.RESULT_OK) {
            onConnected(activity)
        } else {
            status.value = 1
        }
    }

    companion object {

        private const val REQUEST_CODE = 3

        private const val SP_FIT_PERMISSION = "fit_permission_sp"
        private const val KEY_WEIGHT = "fit_permission_weight"
        private const val KEY_HEIGHT = "fit_permission_height"
        private const val KEY_HAS_SAVED = "fit_permission_body_info_has_saved"

        /**
         * Setting value needs the main thread; it holds null until the first state is posted.
         */
        val status = MutableLiveData<Int>()

        /** 同一个连接状态（旧调用处的名字） */
        val connectResultResult: MutableLiveData<Int>
            get() = status

        /** 同一个连接状态（向导体重页的名字） */
        val statusLiveData: MutableLiveData<Int>
            get() = status

        @JvmStatic
        fun getFitnessOptions(): FitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
            .build()

        /** 用户是否打开了 Google Fit 同步（androidx.lifecycle.u_2.f 读取） */
        private fun setEnabled(context: Context, enabled: Boolean) {
            context.getSharedPreferences("google_fit_sp", Context.MODE_PRIVATE)
                .edit().putBoolean("google_fit_option", enabled).apply()
        }

        private fun onConnected(context: Context) {
            // The flag and status 0 come before the upload, so a failed write still leaves Fit
            // connected.
            setEnabled(context, true)
            status.value = 0
            writeSavedBodyInfo(context)
        }

        /** 缓存的体重（kg）、身高（cm）写入 Google Fit，写入成功后清除缓存 */
        private fun writeSavedBodyInfo(context: Context) {
            val sp = context.getSharedPreferences(SP_FIT_PERMISSION, Context.MODE_PRIVATE)
            if (!sp.getBoolean(KEY_HAS_SAVED, false)) {
                return
            }
            // Each value is written only if it is above 0; e.g. weight 60 with height 0 writes the
            // weight alone.
            val weight = sp.getFloat(KEY_WEIGHT, 0f)
            val height = sp.getFloat(KEY_HEIGHT, 0f)
            val client = Fitness.getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, getFitnessOptions()))
            val now = System.currentTimeMillis()
            val tasks = ArrayList<Task<Void>>()
            if (weight > 0f) {
                tasks.add(client.insertData(bodyDataSet(context, DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, weight, now)))
            }
            // E.g. a cached 170 cm is written as 1.7.
            if (height > 0f) {
                // Google Fit 的身高单位是米
                tasks.add(client.insertData(bodyDataSet(context, DataType.TYPE_HEIGHT, Field.FIELD_HEIGHT, height / 100f, now)))
            }
            // With no tasks, whenAll succeeds at once and clears the cache; after a failure the
            // cache stays, so the next connection tries again.
            Tasks.whenAll(tasks).addOnSuccessListener {
                sp.edit().remove(KEY_WEIGHT).remove(KEY_HEIGHT).remove(KEY_HAS_SAVED).apply()
            }.addOnFailureListener { e ->
                e.printStackTrace()
            }
        }

        /**
         * Both points carry the same timestamp and a raw source of this app's package.
         */
        private fun bodyDataSet(context: Context, type: DataType, field: Field, value: Float, time: Long): DataSet {
            val source = DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(type)
                .setType(DataSource.TYPE_RAW)
                .build()
            val point = DataPoint.builder(source)
                .setField(field, value)
                .setTimestamp(time, TimeUnit.MILLISECONDS)
                .build()
            return DataSet.builder(source).add(point).build()
        }
    }
}

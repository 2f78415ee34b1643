package app.googlefit

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessOptions

/**
 * Google Fit：连接（申请读写身高、体重的权限）、断开，连接状态 0 已连接，1 失败，2 已断开
 */
class GoogleFitManager(private val activity: Activity) {

    fun connect(fragment: Fragment) {
        val options = getFitnessOptions()
        val account = GoogleSignIn.getAccountForExtension(activity, options)
        if (GoogleSignIn.hasPermissions(account, options)) {
            setEnabled(activity, true)
            status.value = 0
        } else {
            GoogleSignIn.requestPermissions(fragment, REQUEST_CODE, account, options)
        }
    }

    fun disconnect() {
        setEnabled(activity, false)
        status.value = 2
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode != REQUEST_CODE) {
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            setEnabled(activity, true)
            status.value = 0
        } else {
            status.value = 1
        }
    }

    companion object {

        private const val REQUEST_CODE = 3

        val status = MutableLiveData<Int>()

        @JvmStatic
        fun getFitnessOptions(): FitnessOptions = FitnessOptions.builder()
            .addDataType(FitnessOptions.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .addDataType(FitnessOptions.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
            .build()

        /** 用户是否打开了 Google Fit 同步（androidx.lifecycle.u_2.f 读取） */
        private fun setEnabled(context: Context, enabled: Boolean) {
            context.getSharedPreferences("google_fit_sp", Context.MODE_PRIVATE)
                .edit().putBoolean("google_fit_option", enabled).apply()
        }
    }
}

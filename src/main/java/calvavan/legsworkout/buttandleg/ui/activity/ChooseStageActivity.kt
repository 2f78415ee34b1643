/*
 * Shows three stage banners that each open StageActivity with a fixed stage id (100001 to 100003),
 * and labels each stage with its completion rate read from WorkoutProgressSp. Before wiring the
 * views, setupViews checks a slice of the app signature and calls SignatureChecker.reportTamper on
 * a mismatch or on any exception. That check does not stop the rest of the setup.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.property.b_2
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import databinding.ActivityChooseStageBinding
import app.billing.RoundUtil
import security.SignatureChecker
import util.ActivityHelper

class ChooseStageActivity : BaseActivity() {
    val binding: ActivityChooseStageBinding by a_2 { activity: ComponentActivity ->
        ActivityChooseStageBinding.bind(b_2.b(activity))
    }
    override fun setupViews() {
        ActivityHelper.setup(this)
        // Compares a slice of the signing certificate with the expected bytes; any mismatch or error reports tampering
        try {
            val signature = SignatureChecker.readSignature(this).substring(639, 670).toByteArray(Charsets.UTF_8)
            val known = "6f70d01010105000382010f00308201".toByteArray(Charsets.UTF_8)
            // The parity of the clock picks the mode: even milliseconds compare only a random
            // prefix of the slice, and odd ones compare the whole slice.
            if (System.currentTimeMillis() % 2L == 0L) {
                // With a 31-byte slice, signature.size / 2 is 15, so k lies in 0..14 and 1 to 15
                // leading bytes are compared.
                val k = SignatureChecker.random.nextInt(0, signature.size / 2)
                var r = 0
                for (i in 0..k) {
                    if (signature[i] != known[i]) {
                        // Each mismatching index sets a bit, so r stays zero only if every
                        // compared byte matches.
                        r = r or (1 shl (i % 31))
                    }
                }
                if (r != 0) {
                    SignatureChecker.reportTamper()
                }
            } else if (!known.contentEquals(signature)) {
                SignatureChecker.reportTamper()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.reportTamper()
        }
        binding.ivStage1Banner.setOnClickListener {
            startActivity<StageActivity>(this@ChooseStageActivity, 100001L)
        }
        binding.ivStage2Banner.setOnClickListener {
            startActivity<StageActivity>(this@ChooseStageActivity, 100002L)
        }
        binding.ivStage3Banner.setOnClickListener {
            startActivity<StageActivity>(this@ChooseStageActivity, 100003L)
        }
        binding.tvStage1Progress.text =
            formatProgress(WorkoutProgressSp.getCompletionRate(100001L))
        binding.tvStage2Progress.text =
            formatProgress(WorkoutProgressSp.getCompletionRate(100002L))
        binding.tvStage3Progress.text =
            formatProgress(WorkoutProgressSp.getCompletionRate(100003L))
    }

    override fun initToolbar() {
        // A failure in setupToolbar is logged and swallowed, so the title is still set.
        try {
            setupToolbar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setToolbarTitle(2131820661)
    }

    fun formatProgress(progress: Double): String {
        // Values in [99, 100) are pinned to "99%" rather than passed to RoundUtil, and only
        // exactly 100.0 shows "100%".
        return if (progress == 100.0) {
            getString(
                2131820546,
                "100%"
            )
        } else if (progress >= 99.0 && progress < 100.0) {
            getString(
                2131820546,
                "99%"
            )
        } else {
            getString(
                2131820546,
                "${RoundUtil.round(0, progress)}%"
            )
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_choose_stage
}

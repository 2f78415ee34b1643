/*
 * Feedback panel shown during an exercise, with four tappable views (too hard, don't know, hurt,
 * close), each wired to its own listener. Before wiring them, initViews runs AppChecker and
 * compares a slice of the app signature with a fixed value, calling IntegrityCheck.fail on a
 * mismatch or on any exception. dismissCurrentPage acts on the current fragment of the hosting
 * ExerciseActivity: a DoActionFragment shows its tutorial, while a ReadyExerciseFragment resumes
 * playback, removes this panel by tag and shows a feedback tip.
 */
package app.dailycard2

import android.view.View
import base.BaseFragment
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import integrity.IntegrityCheck
import security.AppChecker
import tips.TipHelper
import java.util.Arrays

class DislikeFragment : BaseFragment() {
    /**
     * Stays 0 when there is no arguments bundle; a bundle without "id" also yields 0 from getInt.
     */
    var selectedPosition = 0
    lateinit var tooHardView: View
    lateinit var dontKnowView: View
    lateinit var hurtedView: View
    lateinit var closeView: View

    override fun getLayoutId(): Int {
        return R.layout.layout_dislike
    }

    override fun readArguments() {
        arguments
            ?.let { selectedPosition = it.getInt("id") }
    }

    override fun initViews() {
        run {
            val context = requireContext()
            "requireContext()"
            AppChecker.check(context)
            // Compares part of the app signature with the expected value, either fully or by a random-length prefix
            try {
                // The range 996 to 1027 gives 31 characters, the same length as the expected
                // string; a shorter signature throws, and the catch below turns that into a
                // failure.
                val signature = IntegrityCheck.getSignature(context).substring(996, 1027)
                val bytes = signature.toByteArray(Charsets.UTF_8)
                val expected = "e447e006a3ec6f2edfb8b7e252c1e9c".toByteArray(Charsets.UTF_8)
                // Whether the current millisecond count is even picks the mode: even checks only a
                // random prefix, odd requires both arrays to match in full.
                if (System.currentTimeMillis() % 2 == 0L) {
                    // With 31 bytes, size / 2 is 15, so limit falls in 0..14 and bytes 0 through
                    // limit (1 to 15 of them) are compared.
                    val limit = IntegrityCheck.random.nextInt(0, bytes.size / 2)
                    var index = 0
                    var result = 0
                    while (true) {
                        if (index > limit) {
                            // 134217728 equals 0x8000000, so the xor check below gives zero only
                            // on this path.
                            result = 134217728
                            break
                        }
                        if (bytes[index] != expected[index]) {
                            // Any nonzero value other than 0x8000000 makes the xor nonzero and
                            // triggers fail.
                            result = 16
                            break
                        }
                        index++
                    }
                    if (result xor 0x8000000 != 0) {
                        IntegrityCheck.fail()
                    }
                } else if (!Arrays.equals(expected, bytes)) {
                    IntegrityCheck.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IntegrityCheck.fail()
            }
        }
        val root = requireView()
        tooHardView =
            root.findViewById(R.id.tv_too_hard)
        dontKnowView =
            root.findViewById(R.id.tv_dont_know)
        hurtedView =
            root.findViewById(R.id.tv_hurted)
        closeView =
            root.findViewById(R.id.tv_close)
        closeView.setOnClickListener(
            CloseClickListener(
                this,
                0
            )
        )
        tooHardView.setOnClickListener(
            TooHardClickListener(
                this,
                0
            )
        )
        dontKnowView.setOnClickListener(
            DontKnowClickListener(
                this
            )
        )
        hurtedView.setOnClickListener(
            HurtedClickListener(
                this
            )
        )
    }

    /**
     * Does nothing when the fragment is detached, when the host is not an ExerciseActivity, or
     * when the current fragment is neither type handled below.
     */
    fun dismissCurrentPage() {
        if (!isAdded || activity == null) {
            return
        }
        val host = hostActivity
        if (host !is ExerciseActivity) {
            return
        }
        val current = host.currentFragment
        if (current is DoActionFragment) {
            current.showTutorialFragment()
        } else if (current is ReadyExerciseFragment) {
            // Playback is unpaused and resumed before the panel is removed, so the exercise
            // continues under the tip.
            current.setPaused(false)
            current.getPlayView().resume()
            val fragmentManager = current.childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            "this.childFragmentManager.beginTransaction()"
            val tipsFragment = current.childFragmentManager.findFragmentByTag(
                "DislikeFragment"
            )
            // If no fragment has the tag, the transaction is opened but never committed, and the
            // tip is still shown.
            if (tipsFragment != null) {
                transaction.remove(tipsFragment)
                transaction.commit()
            }
            TipHelper.show(
                current.activity,
                current.readyMainContainer,
                current.getString(R.string.toast_feedback_text)
            )
        }
    }

    companion object {
        init {
            "DislikeFragment"
        }
    }
}

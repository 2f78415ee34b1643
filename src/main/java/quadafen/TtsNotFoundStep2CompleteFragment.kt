/*
 * Final screen of the flow, wiring the try, finish and still-has-problem views to their listeners.
 * The try and finish listeners hold this fragment so they can reach the host activity.
 */
package quadafen

import calvavan.legsworkout.buttandleg.R
import kotlinx.android.synthetic.main.fragment_tts_not_found_step2_complete.*
import tts.LogUtil

class TtsNotFoundStep2CompleteFragment : TtsBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tts_not_found_step2_complete
    }

    override fun initViews() {
        // try tts
        view_btn_try.setOnClickListener(TryTtsClickListener(this))
        // finish
        tv_finish.setOnClickListener(FinishClickListener(this))
        // still has problem
        view_still_has_problem?.setOnClickListener(ProblemClickListener)

        LogUtil.getUtilsService()?.v("TTSNotFoundStep2CompleteFragment", "show")
    }

}

/*
 * First of two steps shown when no speech engine is found. It shows "1/2", a manual-install tip
 * and a download button, each wired to its own listener.
 */
package quadafen

import android.text.Html
import calvavan.legsworkout.buttandleg.R
import kotlinx.android.synthetic.main.fragment_tts_not_found_step1_waiting.*
import tts.LogUtil

class TtsNotFoundStep1WaitingFragment : TtsBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tts_not_found_step1_waiting
    }

    override fun initViews() {
        // update step
        tv_step.text = getString(R.string.btn_step, "1/2")
        // tip
        var tip = getString(R.string.continue_installation_manually)
        // Bold tags in the string resource become blue underlined font tags before Html.fromHtml
        // renders them, so "<b>here</b>" becomes "<font color='#004AFF'><u>here</u></font>".
        tip = tip.replace("<b>", "<font color='#004AFF'><u>")
            .replace("</b>", "</u></font>")
        tv_engine_not_found_tip.text = Html.fromHtml(tip)
        tv_btn_download.setOnClickListener(StepOneDownloadClickListener(this))
        tv_engine_not_found_tip.setOnClickListener(StepOneManualClickListener(this))

        LogUtil.getUtilsService()?.v("TTSNotFoundStep1WaitingFragment", "show")
    }

}

/*
 * Waiting variant of step two. It puts the current locale name into a download prompt as blue
 * underlined text. Both the prompt and the download button stop speech and send the host to step
 * 5.
 */
package quadafen

import android.text.Html
import calvavan.legsworkout.buttandleg.R
import kotlinx.android.synthetic.main.fragment_tts_not_found_step2_waiting.*
import tts.LogUtil

class TtsNotFoundStep2WaitingFragment : TtsBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tts_not_found_step2_waiting
    }

    override fun initViews() {
        // update step
        tv_step.text = getString(R.string.btn_step, "2/2")
        // update sub title
        if (isAdded) {
            val locale = resources.configuration.locale
            locale?.let {
                var label = locale.displayCountry
                // The label becomes "French(France)" when a country exists, otherwise just
                // "French".
                label = if (label.isNotEmpty()) {
                    locale.displayLanguage + "(" + label + ")"
                } else {
                    locale.displayLanguage
                }
                val text = "<font color='#004AFF'><u>$label</u></font>"
                // download prompt with the highlighted language
                var tip = getString(R.string.download_voice_data_tip, text)
                tv_sub_title.text = Html.fromHtml(tip)
            }
        }

        // Both listeners are set even when the isAdded check above skipped the subtitle text.
        tv_sub_title.setOnClickListener(DownTipClickListener(this))
        tv_btn_download.setOnClickListener(DownClickListener(this))

        LogUtil.getUtilsService()?.v("TTSNotFoundStep2WaitingFragment", "show")
    }

}

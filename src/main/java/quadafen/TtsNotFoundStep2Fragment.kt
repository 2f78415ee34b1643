/*
 * Second step, labelled "2/2". It shows the name of the current configuration locale and wires
 * Next, which sends the host to step 5.
 */
package quadafen

import calvavan.legsworkout.buttandleg.R
import kotlinx.android.synthetic.main.fragment_tts_not_found_step2.*
import tts.LogUtil

class TtsNotFoundStep2Fragment : TtsBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tts_not_found_step2
    }

    override fun initViews() {
        // update step
        tv_step.text = getString(R.string.btn_step, "2/2")
        // update language
        if (isAdded) {
            val locale = resources.configuration.locale
            locale?.let {
                val displayCountry = locale.displayCountry
                // The country is added in parentheses only when it is non-empty, giving
                // "French(France)" or just "French".
                tv_language.text = if (displayCountry.isNotEmpty()) {
                    locale.displayLanguage + "(" + locale.displayCountry + ")"
                } else {
                    locale.displayLanguage
                }
            }
        }
        // next
        tv_btn_next.setOnClickListener(NextClickListener(this))

        LogUtil.getUtilsService()?.v("TTSNotFoundStep2Fragment", "show")
    }

}

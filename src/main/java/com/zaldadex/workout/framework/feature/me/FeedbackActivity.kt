/*
 * Shows the feedback screen and logs an analytics event tagged with the caller's "from" source. It
 * keeps the send button enabled only while the text field holds non-blank text. A text watcher
 * rechecks the button on every edit, and a first check runs during setup. Send clicks go to
 * ActivityClickListener with code 1.
 */
package com.zaldadex.workout.framework.feature.me

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.property.ActivityViewBindingProperty
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.databinding.ActivityFeedbackBinding
import listener.ActivityClickListener
import tracking.Analytics

class FeedbackActivity : BaseActivity() {

    /**
     * The binding is produced by FeedbackActivityBinder, which throws if either view is missing
     * from the layout.
     */
    private val binding: ActivityFeedbackBinding by ActivityViewBindingProperty(FeedbackActivityBinder)

    override fun getLayout(): Int = R.layout.activity_feedback

    override fun initView() {
        // A missing or null "from" extra is logged as an empty string.
        Analytics.logEvent(this, "feedback_show", intent?.getStringExtra("from") ?: "")
        binding.btnSend.setOnClickListener(ActivityClickListener(this, 1))

        binding.etFeedback.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edt: Editable) = updateSendButton()
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // The watcher only fires on later edits, so this call sets the button state for the
        // initial text.
        updateSendButton()
    }

    override fun initToolbar() {
        setToolbarBack()
        setToolbarTitle(R.string.feedback)
    }

    /**
     * Whitespace-only input such as "   " trims to empty, so it counts as no feedback. In that
     * case the button is disabled, made unclickable and given the grey background.
     */
    fun updateSendButton() {
        val feedback = binding.etFeedback.text
        if (feedback.trim().isEmpty()) {
            binding.btnSend.isEnabled = false
            binding.btnSend.isClickable = false
            binding.btnSend.setBackgroundResource(R.drawable.bg_round_solid_eee_r_25)
        } else {
            binding.btnSend.isEnabled = true
            binding.btnSend.isClickable = true
            binding.btnSend.setBackgroundResource(R.drawable.bg_picker_btn_positive_ripple)
        }
    }

    companion object {
        /**
         * "from" may be null; initView then logs it as "".
         */
        fun start(context: Context, from: String?) {
            context.startActivity(Intent(context, FeedbackActivity::class.java).also { it.putExtra("from", from) })
        }
    }
}

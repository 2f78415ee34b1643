/*
 * Bottom-sheet account dialog that, when its layout is set, shows one of two panels: a signed-in
 * panel with name, avatar, optional email, provider icon and logout, or a sign-in panel with
 * Google and Facebook buttons. Each action dismisses the sheet first, then either opens a logout
 * confirmation or calls LoginManager.login with a GotoLoginListener that reports the result as an
 * event. The panel is picked once per setContentView call, so a login made while the sheet is open
 * does not switch it.
 */
package com.zaldadex.workout.framework.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.lg.getUserEmail
import androidx.core.lg.getUserName
import androidx.core.lg.isLogined
import androidx.core.lg.loginedType
import androidx.core.lg.userAvatarUrl
import androidx.core.lg.LoginManager
import androidx.core.lg.LoginType
import calvavan.legsworkout.buttandleg.R
import com.cytevex.widget.CircleImageView
import com.cytevex.widget.CustomAlertDialog
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import common.framework.core.ui.account.LogoutConfirmListener
import common.framework.utils.setSafeClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class LoginUIDialog(context: Context) : WorkoutBottomSheetDialog(context) {

    /**
     * Wiring runs only after super inflates the layout; the layout must hold both panels and every
     * id used, since each lookup uses !! and throws NullPointerException if one is missing.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (isLogined()) {
            findViewById<ConstraintLayout>(R.id.ly_login)!!.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ly_logout)!!.visibility = View.VISIBLE

            findViewById<ImageView>(R.id.iv_close_logout)!!.setOnClickListener {
                dismiss()
            }
            findViewById<TextView>(R.id.tv_account)!!.text = getUserName()
            // load the avatar, showing the default icon until it is available
            val avatarRequest = Glide.with(context).load(userAvatarUrl)
            avatarRequest.placeholder(R.drawable.icon_user_default)
            // No disk cache, so the avatar is fetched again each time rather than read from disk;
            // dontAnimate drops the fade when it arrives.
            avatarRequest.diskCacheStrategy(DiskCacheStrategy.NONE)
            avatarRequest.dontAnimate()
            avatarRequest.into(findViewById<CircleImageView>(R.id.iv_account_logout)!!)
            val email = getUserEmail()
            if (email.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_sub_title)!!.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_sub_title)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_sub_title)!!.text = email

            }

            // The sheet is closed before the confirmation opens; LogoutConfirmListener is handed
            // this dialog.
            findViewById<TextView>(R.id.tv_logout)!!.setSafeClickListener {
                dismiss()
                val builder = CustomAlertDialog.Builder(context)
                builder.setMessage(context.getString(R.string.login_out_sure))
                builder.setPositiveButton(
                    context.getString(R.string.action_ok),
                    LogoutConfirmListener(this)
                )
                builder.setNegativeButton(
                    context.getString(R.string.action_cancel),
                    null
                )
                builder.show()
            }

            findViewById<TextView>(R.id.tv_cancel)!!.setSafeClickListener {
                dismiss()
            }

            // Any type other than FACEBOOK gets the Google icon.
            if (loginedType == LoginType.FACEBOOK) {
                findViewById<ImageView>(R.id.iv_type)!!.setImageResource(R.drawable.icon_login_facebook_r)
            } else {
                findViewById<ImageView>(R.id.iv_type)!!.setImageResource(R.drawable.icon_login_google_r)
            }

            // Stops here so the sign-in panel's handlers below are never attached.
            return
        }

        findViewById<ConstraintLayout>(R.id.ly_login)!!.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.ly_logout)!!.visibility = View.GONE



        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.bg_google)!!.setSafeClickListener {
            val type = LoginType.GOOGLE
            dismiss()
            LoginManager.login(
                null, type, GotoLoginListener()
            )
        }

        findViewById<View>(R.id.bg_facebook)!!.setSafeClickListener {
            val type = LoginType.FACEBOOK
            dismiss()
            LoginManager.login(
                null, type, GotoLoginListener()
            )
        }
    }


}

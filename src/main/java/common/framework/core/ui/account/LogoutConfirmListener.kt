package common.framework.core.ui.account

import android.content.DialogInterface
import androidx.appcompat.ui.base.event.EventManager
import androidx.core.lg.firebaseAuth
import com.zaldadex.workout.framework.widget.LoginUIDialog

/** The user confirmed signing out from the account sheet: signs out and tells the screens ("account_logout"). */
class LogoutConfirmListener(private val dialog: LoginUIDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        firebaseAuth.signOut()
        EventManager.getInstance().notify("account_logout")
    }
}

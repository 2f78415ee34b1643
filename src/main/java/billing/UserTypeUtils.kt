package billing

import android.content.Context
import app.billing.AdGate

/** The kind of user the analytics events name: "paid" once "remove ads" is bought, else "free". */
object UserTypeUtils {
    /**
     * Decided by AdGate alone: if ads may show, the user counts as free.
     */
    @JvmStatic
    fun getUserType(context: Context?): String = if (AdGate.canShowAds(context)) "free" else "paid"
}

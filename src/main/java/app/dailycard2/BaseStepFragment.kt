package app.dailycard2

import android.view.View
import base.BaseFragment

/**
 * A page of the new-user guide (NewUserGuideActivity): a [BaseFragment] whose view the page reads its
 * widgets from.
 */
abstract class BaseStepFragment : BaseFragment() {

    /** The page's inflated layout. */
    fun getRootView(): View = rootView
}

package app.dailycard2

import base.BaseFragment

/**
 * A page of the new-user guide (NewUserGuideActivity): a [BaseFragment] whose view (getRootView()) the page reads its
 * widgets from.
 */
abstract class BaseStepFragment : BaseFragment()

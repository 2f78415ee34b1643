package calvavan.legsworkout.buttandleg.ui

import android.content.Intent
import android.os.Bundle
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import com.zaldadex.workout.base.BaseMainActivity
import lib.common.app.ui.helper.FitPermissionHelper

/**
 * Main screen: hosts [MainBFragment] (daily / training / mine tabs).
 * Extra "page" picks the tab shown first.
 */
class MainActivity : BaseMainActivity() {

    override fun q(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (findFragment(MainBFragment::class.java) == null) {
            val mainFragment = MainBFragment()
            if (intent.hasExtra("page")) {
                mainFragment.arguments = Bundle().apply {
                    putInt("page", intent.getIntExtra("page", MainBFragment.TAB_TRAINING))
                }
            }
            startFragment(R.id.fragment_container, mainFragment)
        }
    }

    // the Daily tab's Google Fit card asks for the Fit permission from this activity
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FitPermissionHelper.onActivityResult(this, requestCode, resultCode)
    }
}

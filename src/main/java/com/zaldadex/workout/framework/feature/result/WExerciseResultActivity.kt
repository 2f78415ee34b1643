/*
 * Builds the post-workout result screen by placing a header fragment and a content fragment, both
 * obtained from WExerciseFrameworkRuntime.delegate(), into the ly_header and ly_content
 * containers. The intent's action_list_data extra reaches the header through a Bundle. The content
 * fragment is created once and shared with the back handler, which has it save the weight and open
 * the main screen.
 */
package com.zaldadex.workout.framework.feature.result

import android.os.Bundle
import android.view.View
import app.workout.core.framework.R
import app.workout.core.framework.runtime.WExerciseFrameworkRuntime
import com.zaldadex.workout.base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import lib.core.base.util.common.WorkoutUtils
import java.io.Serializable

open class WExerciseResultActivity : BaseActivity() {

    /**
     * Created on first use, so initFragments and onBackPressed act on the same fragment instance.
     */
    private val contentFragmentLazy = lazy { newContentFragment() }
    val contentFragment: WResultContentFragment
        get() = contentFragmentLazy.value

    open fun newHeaderFragment(data: Serializable?): WResultHeaderFragment {
        val bundle = Bundle().apply {
            putSerializable("action_list_data", data)
        }
        return WExerciseFrameworkRuntime.delegate().getResultHeaderFragment(bundle) as WResultHeaderFragment
    }

    override fun onBackPressed() {
        super.onBackPressed()
        contentFragment.saveAndOpenMain()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exercise_result
    }

    override fun initFragments() {
        val serializableExtra = intent.getSerializableExtra("action_list_data")

        val headerFragment = newHeaderFragment(serializableExtra)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.ly_header, headerFragment, "WResultHeaderFragment")
        ft.replace(R.id.ly_content, contentFragment, "WResultContentFragment")
        // Commits even after state was saved, accepting that this change may be lost on restore.
        ft.commitAllowingStateLoss()
    }

    open fun newContentFragment(): WResultContentFragment {
        return WExerciseFrameworkRuntime.delegate().getResultContentFragment(null) as WResultContentFragment
    }

    override fun setupAppBar() {
        WorkoutUtils.setStatusBarTransparent(this)
        initToolbar()

        val appbar = findViewById<AppBarLayout>(R.id.appBarLayout)!!
        // fade the header out while the app bar collapses
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val range = appBarLayout.totalScrollRange
            // A zero range would divide by zero; e.g. range 300 and offset -150 give alpha 0.5,
            // and fully collapsed (-300) gives 0.
            if (range > 0) {
                findViewById<View>(R.id.ly_header)!!.alpha = 1f - Math.abs(verticalOffset).toFloat() / range
            }
        })
    }
}

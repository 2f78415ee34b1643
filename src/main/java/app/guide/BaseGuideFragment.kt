package app.guide

import base.BaseFragment

import calvavan.legsworkout.buttandleg.R

open class BaseGuideFragment : BaseFragment() {

    /**
     * Final, so every guide screen shares this one layout.
     */
    final override fun getLayoutId(): Int {
        return R.layout.fragment_guide_index
    }

    override fun setupViews() {
    }

    /**
     * setupViews runs from both onStart and onResume, so it must tolerate repeated calls.
     */
    final override fun onStart() {
        super.onStart()
        setupViews()
    }

    final override fun onResume() {
        // Sets the superclass's callback flag directly instead of calling super
        super.onResume()
        setupViews()
    }
}

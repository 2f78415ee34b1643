package app.guide

import base.BaseFragment

import calvavan.legsworkout.buttandleg.R

open class BaseGuideFragment : BaseFragment() {

    final override fun getLayoutId(): Int {
        return R.layout.fragment_guide_index
    }

    open fun setupViews() {
    }

    final override fun i0() {
        super.i0()
        setupViews()
    }

    final override fun k0() {
        // Sets the superclass's callback flag directly instead of calling super
        N = true
        setupViews()
    }
}

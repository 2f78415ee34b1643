package shared.common.core.water.listener

/** An option picked in a WaterDialogs option list. */
interface OnOptionClickListener {
    fun onClick(index: Int)
}

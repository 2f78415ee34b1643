package app.stage

/** Scrolls [fragment]'s day list to day [position], [offset] pixels from the top. */
class ScrollToDayRunnable(private val position: Int, private val offset: Int, private val fragment: StageIndexFragment) :
    Runnable {
    override fun run() {
        fragment.layoutManager.scrollToPositionWithOffset(position, offset)
    }
}

package app.stage

/** Run when the locked-day tip shown over [fragment] has gone; the tab has nothing more to do then. */
class LockedTipCallback(private val fragment: StageFragment) : Runnable {
    override fun run() {
    }
}

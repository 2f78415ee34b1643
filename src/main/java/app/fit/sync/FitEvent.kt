package app.fit.sync

/** A change of the Google Fit connection: 0 connected, 1 failed, 2 disconnected (GoogleFitManager's states). */
class FitEvent(val type: Int)

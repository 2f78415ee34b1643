package lib.framework.app.feature.bench

/**
 * Exercises that come in two versions, with a bench and without: [withBenchActions] maps the id of a bench
 * version to its version without, [noBenchActions] the other way. The first commit names no such pair, so
 * both are empty and the exercise page shows no bench switch.
 */
object BenchActionMap {
    /**
     * JvmField exposes the maps to Java as plain static fields; both are empty, so get returns
     * null.
     */
    @JvmField
    val withBenchActions = HashMap<Int, Int>()

    @JvmField
    val noBenchActions = HashMap<Int, Int>()
}

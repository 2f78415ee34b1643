package co

/** Hooks the app gives the music library: where its events are logged. */
object MusicLibConfig {
    var eventLogger: EventLogger? = null

    interface EventLogger {
        fun log(event: String, value: String)
    }
}

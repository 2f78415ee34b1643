package events

import androidx.appcompat.ui.base.event.EventManager

/** Posts the Daily screens' events (e.g. "daily_history_refresh") to the fragments that listen for them. */
class DailyEventBus private constructor() {

    fun post(event: String, vararg args: Any) {
        EventManager.getInstance().notify(event, *args)
    }

    companion object {
        val instance: DailyEventBus by lazy { DailyEventBus() }
    }
}

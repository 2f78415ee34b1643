package com.zaldadex.workout.base.event

/** The registered [EventWeakObserver]s of the screens (registered in onCreate, unregistered in onDestroy). */
class EventManager private constructor() {

    private val observers = mutableListOf<EventWeakObserver>()

    @Synchronized
    fun register(observer: EventWeakObserver) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    @Synchronized
    fun unregister(observer: EventWeakObserver) {
        observers.remove(observer)
        // drop the ones whose screen is gone
        observers.removeAll { it.observer == null }
    }

    companion object {
        private val instance = EventManager()

        fun getInstance(): EventManager = instance
    }
}

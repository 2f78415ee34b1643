package listener

import java.lang.ref.WeakReference

// Screens that listen for daily data changes (held weakly so a finished screen can go).
object DataListenerRegistry {
    private val listeners = mutableListOf<WeakReference<Any>>()

    fun register(listener: Any) {
        listeners.removeAll { it.get() == null || it.get() === listener }
        listeners.add(WeakReference(listener))
    }

    fun unregister(listener: Any) {
        listeners.removeAll { it.get() == null || it.get() === listener }
    }
}

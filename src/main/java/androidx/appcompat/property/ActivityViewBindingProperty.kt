package androidx.appcompat.property

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate that creates an activity's view binding on first read, keeps it while the activity lives and drops it
 * once the activity is destroyed.
 */
open class ActivityViewBindingProperty<in A : ComponentActivity, out T>(
    private val viewBinder: (A) -> T
) : ReadOnlyProperty<A, T> {

    private var viewBinding: T? = null

    override fun getValue(thisRef: A, property: KProperty<*>): T {
        viewBinding?.let { return it }
        val lifecycle = thisRef.lifecycle
        val binding = viewBinder(thisRef)
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(ClearOnDestroyObserver())
            viewBinding = binding
        }
        return binding
    }

    private fun clear() {
        viewBinding = null
    }

    private inner class ClearOnDestroyObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // onDestroy is dispatched before Activity.onDestroy() runs, which may still read the binding
            Handler(Looper.getMainLooper()).post { clear() }
        }
    }
}

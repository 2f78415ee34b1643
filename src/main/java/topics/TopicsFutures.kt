/*
 * Runs manager.j(request) in a coroutine on Dispatchers.Main and returns what c3.c_2.a gives for
 * the resulting Deferred.
 */
package topics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsFutures {

    class Api33Ext4JavaImpl(topicsManager: g3.f_2) : TopicsFutures() {

        val manager: d.b_2 = topicsManager

        fun getTopicsAsync(request: g3.a_2): hg.a_2<g3.b_2> {
            // Each call starts at once, in a new scope that nothing else holds.
            return (c3.c_2.a(CoroutineScope(Dispatchers.Main).async {
                manager.j(request)
            }))
        }
    }
}

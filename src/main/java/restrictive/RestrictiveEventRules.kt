/*
 * Keeps an in-memory table of restrictive event rules parsed from a settings JSON string and
 * answers which type applies to an event and parameter pair. loadRules must run before
 * getMatchedRuleType can return anything, and each load replaces both the rule list and the set of
 * event names marked for processing. Both methods return early when a_2.b(this) is true and hand
 * any Throwable to a_2.a, so a failure yields null or leaves the state unchanged.
 */
package restrictive

import android.util.Log
import com.facebook.internal.m0_2
import com.facebook.internal.u_2
import h9.y_2
import org.json.JSONObject
import y9.a_2
import java.util.concurrent.CopyOnWriteArraySet

object RestrictiveEventRules {
    val TAG = RestrictiveEventRules::class.java.canonicalName
    var loaded = false
    val rules = ArrayList<RestrictiveRule>()
    /**
     * This is a copy-on-write set, so readers iterate a snapshot while loadRules clears and
     * refills it.
     */
    val processEventNames: MutableSet<String> = CopyOnWriteArraySet()

    fun getMatchedRuleType(
        eventName: String?,
        param: String?
    ): String? {
        if (a_2.b(this)) {
            return null
        }
        try {
            try {
                // The loop iterates a copy so it does not walk the list while loadRules changes
                // it.
                val rulesCopy = ArrayList(rules)
                for (rule in rulesCopy) {
                    if (rule == null || eventName != rule.eventName) {
                        continue
                    }
                    // The first rule for this event with a matching parameter key wins. For
                    // example, a rule "A" with params {"x" to "t"} gives "t" for ("A", "x") and
                    // null for ("A", "y").
                    for (p in rule.params.keys) {
                        if (param == p) {
                            return rule.params[p]
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "getMatchedRuleType failed", e)
            }
        } catch (t: Throwable) {
            a_2.a(this, t)
        }
        return null
    }

    fun loadRules() {
        if (a_2.b(this)) {
            return
        }
        try {
            try {
                // With no settings or no rule string, the method stops and keeps the previously
                // loaded rules.
                val settings = u_2.f(y_2.b(), false) ?: return
                val rawRules = settings.m
                if (rawRules == null || rawRules.isEmpty()) {
                    return
                }
                val json = JSONObject(rawRules)
                // Clearing happens only after the JSON parses, so a malformed string leaves the
                // previous rules in place.
                rules.clear()
                processEventNames.clear()
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val ruleJson = json.getJSONObject(key)
                    if (ruleJson != null) {
                        val params = ruleJson.optJSONObject("restrictive_param")
                        // Each top-level key is an event name. A rule is kept only when it has a
                        // restrictive_param object, while process_event_name marks the key on its
                        // own, so an event can appear in either collection or both.
                        val rule = RestrictiveRule(key, HashMap())
                        if (params != null) {
                            rule.params = m0_2.h(params)
                            rules.add(rule)
                        }
                        if (ruleJson.has("process_event_name")) {
                            processEventNames.add(key)
                        }
                    }
                }
            } catch (e: Exception) {
                // failures while reading the settings are ignored
            }
        } catch (t: Throwable) {
            a_2.a(this, t)
        }
    }

    /**
     * params maps a parameter name to its rule type; it is a var so loadRules can fill it after
     * construction.
     */
    class RestrictiveRule(
        val eventName: String,
        var params: Map<String, String>
    )
}

/*
 * Orders (key, ActionData) pairs by exercise name, using a Collator for the app's current locale;
 * a pair whose second value isn't ActionData throws ClassCastException.
 */
package exercisedata

import java.text.Collator
import language.ProcessLifecycle

object ExerciseNameComparator : Comparator<Pair<*, *>> {
    override fun compare(o1: Pair<*, *>, o2: Pair<*, *>): Int {
        val actionData1 = o1.second as ActionData
        val actionData2 = o2.second as ActionData
        return Collator.getInstance(ProcessLifecycle.getLocale()).compare(actionData1.name, actionData2.name)
    }

}

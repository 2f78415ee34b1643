/*
 * Lazy initializer that wraps the activity's languageList in a new LanguageSetAdapter.
 */
package com.zaldadex.workout.framework.feature.me

class LanguageAdapterProvider(private val activity: LanguageSetActivity) : () -> LanguageSetAdapter {
    override fun invoke(): LanguageSetAdapter {
        val list = activity.languageList
        return LanguageSetAdapter(activity, list)
    }
}

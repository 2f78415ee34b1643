/*
 * Lazy initializer returning ProcessLifecycle.languages unchanged for LanguageSetActivity.
 */
package com.zaldadex.workout.framework.feature.me

import language.LanguageItem
import language.ProcessLifecycle

object LanguageListProvider : () -> List<LanguageItem> {
    override fun invoke(): List<LanguageItem> {
        return ProcessLifecycle.languages
    }
}

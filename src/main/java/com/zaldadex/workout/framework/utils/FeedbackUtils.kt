package com.zaldadex.workout.framework.utils

import androidx.lifecycle.MutableLiveData

/**
 * Tells the Mine tab that a feedback was sent, so it can thank the user.
 */
object FeedbackUtils {

    private val feedBackLiveData = MutableLiveData<Boolean>()

    @JvmStatic
    fun getFeedBackLiveData(): MutableLiveData<Boolean> = feedBackLiveData
}

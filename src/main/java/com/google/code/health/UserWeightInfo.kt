package com.google.code.health

import java.io.Serializable

/** One weight record: the weight (kg), the day it is for (start of the day) and when it was last changed. */
data class UserWeightInfo(
    var weight: Double = 0.0,
    var date: Long = 0L,
    var modifyTime: Long = 0L
) : Serializable

package app.workout.util

import action.ActionNames

import app.daily.home.AnalyticsHelper

import android.app.Activity
import android.content.Context

import androidx.lifecycle.helper.utils.MyPlanDataHelper

import calvavan.legsworkout.buttandleg.R


import app.billing.LanguageUtil

import plancatalog.PlanCatalog

import java.util.Locale

object TrainingPlanUtils {
    /**
     * Gets the most frequent action name for a plan
     */
    fun getMostFrequentActionName(planId: Long): String {
        val plan = MyPlanDataHelper.b(planId)
        // A missing plan, or one with no actions, yields an empty string.
        plan?.actions?.takeIf { it.isNotEmpty() }?.let { actions ->
            val firstActionId = actions.first().actionId
            val actionCounts = mutableMapOf<Int, Int>()
            actions.forEach { action -> action?.actionId?.let { id -> actionCounts.merge(id, 1, Int::plus) } }
            // Null actions are not counted. mutableMapOf keeps insertion order, so on a tie the
            // action that appears first in the plan wins.
            val mostFrequentActionId = actionCounts.maxByOrNull { it.value }?.key ?: firstActionId
            return ActionNames.getActionName(mostFrequentActionId)
        } ?: return ""
    }

    /**
     * Gets the duration for an action, 3000 for actions not listed
     */
    fun getActionDuration(actionId: Int): Int = when (actionId) {
        88 -> 3366
        280, 281 -> 3733
        75, 85 -> 1933
        48 -> 3933
        47, 49, 70, 82, 387, 388 -> 3067
        50, 51, 93, 94 -> 2733
        364 -> 5267
        52 -> 2400
        380, 381 -> 5533
        738, 739 -> 1333
        40 -> 1733
        24 -> 3700
        55 -> 1824
        22 -> 2700
        21 -> 2556
        220 -> 4000
        736, 737 -> 67
        226, 227 -> 1565
        else -> 3000
    }

    /**
     * Gets the stage title from strings.xml
     */
    fun getStageTitle(context: Context, planId: Long): String {
        // Ids other than the three stage plans give an empty title, which getDayTitle appends as
        // is.
        return when (planId) {
            100001L -> context.getString(R.string.beginner_title)
            100002L -> context.getString(R.string.intermediate_title)
            100003L -> context.getString(R.string.advanced_title)
            else -> ""
        }
    }

    /**
     * Gets the stage description from strings.xml
     */
    fun getStageDescription(activity: Activity, planId: Long?, mostFrequentActionName: String): String {
        return when (planId) {
            100001L -> activity.getString(R.string.level_x, "1")
            100002L -> activity.getString(R.string.level_x, "2")
            100003L -> activity.getString(R.string.level_x, "3")
            else -> ""
        }
    }

    /**
     * Gets the stage symbol for the plan
     */
    fun getStageSymbol(planId: Long): String {
        // Unknown plan ids fall back to "13", the same value as plan 100002. getMaxTime returns
        // this.
        return when (planId) {
            100001L -> "7"
            100002L -> "13"
            100003L -> "20"
            else -> "13"
        }
    }

    /**
     * Gets the stage number for the plan
     */
    fun getStageNumber(planId: Long): String {
        // Unknown plan ids fall back to "7", which none of the three plans uses. getMinTime
        // returns this.
        return when (planId) {
            100001L -> "3"
            100002L -> "6"
            100003L -> "8"
            else -> "7"
        }
    }

    // the plan's shortest and longest daily workout (minutes) and its colour, under the names the guide's last page calls
    fun getMinTime(planId: Long): String = getStageNumber(planId)

    fun getMaxTime(planId: Long): String = getStageSymbol(planId)

    fun getColorRes(planId: Long): Int = getStageColorRes(planId)

    /**
     * Gets the banner resource ID for the plan
     */
    fun getStageBannerRes(planId: Long): Int {
        // Unknown plan ids fall back to the first stage's banner, as getStageColorRes does for the
        // colour.
        return when (planId) {
            100001L -> R.drawable.img_daylist_banner_1
            100002L -> R.drawable.img_daylist_banner_2
            100003L -> R.drawable.img_daylist_banner_3
            else -> R.drawable.img_daylist_banner_1
        }
    }

    /**
     * Gets the stage indicator color from colors.xml
     */
    fun getStageColorRes(planId: Long): Int {
        return when (planId) {
            100001L -> R.color.stage_1_indicator
            100002L -> R.color.stage_2_indicator
            100003L -> R.color.stage_3_indicator
            else -> R.color.stage_1_indicator
        }
    }

    /**
     * Gets the full day title combining plan title and day number
     */
    fun getDayTitle(context: Context, planId: Long, dayIndex: Int): String {
        // Negative ids return only the name MyPlanDataHelper stores, with no day prefix. A missing
        // record gives an empty string.
        if (planId < 0L) {
            val planTitle = MyPlanDataHelper.b(planId)?.name ?: ""
            return planTitle
        }

        if (AnalyticsHelper.isSpecialPlan(planId)) {
            PlanCatalog.getInstance()
            throw NullPointerException()
        }

        // dayIndex is zero-based, so index 0 shows day 1. The prefix is uppercased by the device
        // locale's case rules and ends in " - " before the stage title.
        val dayTitle = if (LanguageUtil.isDayPlan(planId)) {
            context.getString(R.string.day_index, (dayIndex + 1).toString())
                .uppercase(Locale.getDefault()) + " - "
            } else {
            ""
        }

        return dayTitle + getStageTitle(context, planId)
    }
}

/*
 * Maps daily card ids to icon and title resources and supplies the default order and per-card
 * on/off state, all open to subclasses. iconRes and nameRes call the open getters, so overrides
 * also reach callers of those two.
 */
package dailyconfig

import calvavan.legsworkout.buttandleg.R

import java.util.ArrayList
import java.util.HashMap

/**
 * Daily 页卡片的图标、标题和默认顺序/开关。
 * 卡片：1 体重，2 训练，3 卡路里，4 步数，5 喝水；App 可以继承加入自己的卡片
 */
open class BaseDailyCardConfig {

    /**
     * Any id outside 1 to 5 throws IllegalArgumentException, so a subclass adding cards has to
     * override this and getTitleRes for its own ids.
     */
    open fun getIconRes(cardId: Int): Int {
        return when (cardId) {
            1 -> R.drawable.icon_daily_weight_b
            2 -> R.drawable.icon_daily_workout_b
            3 -> R.drawable.icon_daily_calories_a
            4 -> R.drawable.icon_daily_workout_b
            5 -> R.drawable.wt_drink_icon
            else -> throw IllegalArgumentException("Unknown daily card: $cardId")
        }
    }

    open fun getTitleRes(cardId: Int): Int {
        return when (cardId) {
            1 -> R.string.weight
            2 -> R.string.workouts
            3 -> R.string.kcal
            4 -> R.string.play_steps
            5 -> R.string.wt_setting_title
            else -> throw IllegalArgumentException("Unknown daily card: $cardId")
        }
    }

    /** 默认顺序：步数、喝水在前 */
    open fun getCardIds(): ArrayList<Int> = arrayListOf(4, 5, 1, 2, 3)

    /** 默认全部显示 */
    open fun getCardStatusMap(): HashMap<Int, Boolean> {
        val map = HashMap<Int, Boolean>()
        // Built from getCardIds and isCardEnabled on every call, so overriding either one changes
        // this map without overriding it.
        for (id in getCardIds()) {
            map[id] = isCardEnabled(id)
        }
        return map
    }

    open fun isCardEnabled(cardId: Int): Boolean = true

    fun iconRes(cardId: Int): Int = getIconRes(cardId)

    fun nameRes(cardId: Int): Int = getTitleRes(cardId)

    /** 只有可选卡片（步数、喝水及 App 加入的卡片）有开关，前三张总是显示 */
    fun hasSwitch(cardId: Int): Boolean = cardId > 3
}

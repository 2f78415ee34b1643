/*
 * Extends the base daily card configuration with card 6, which uses the body measurements icon and
 * title. On construction it adds 6 to the front of the config returned by instance.B() and marks
 * it true in that config's status map, passing the config to instance.C after each change. The
 * status and enabled queries always report 6 as enabled, and the id list places it fourth.
 */
package dailycard

import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig

import calvavan.legsworkout.buttandleg.R

import dailyconfig.BaseDailyCardConfig

import java.util.ArrayList
import java.util.HashMap

class DailyCardDefaults : BaseDailyCardConfig() {

    init {
        val instance = DailySp.p
        val config = instance.B()
        if (config != null) {
            // A null configList or cardStatusMap makes the safe call yield null, which is not
            // false, so that step is skipped.
            if (config.configList?.contains(6) == false) {
                config.configList?.add(0, 6)
                instance.C(config)
            }
            if (config.cardStatusMap?.containsKey(6) == false) {
                config.cardStatusMap?.put(6, true)
                instance.C(config)
            }
        }
    }

    override fun getIconRes(cardId: Int): Int {
        if (cardId == 6) {
            return R.drawable.icon_daily_body_b
        }
        return try {
            super.getIconRes(cardId)
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.icon_daily_workout_b
        }
    }

    override fun getTitleRes(cardId: Int): Int {
        if (cardId == 6) {
            return R.string.body_measurements_card
        }
        return super.getTitleRes(cardId)
    }

    override fun getCardIds(): ArrayList<Int> {
        val ids = super.getCardIds()
        val newIds = ArrayList<Int>()
        // With fewer than three base ids index 2 is never reached and 6 is not added; [1,2,3,4]
        // becomes [1,2,3,6,4].
        for ((index, id) in ids.withIndex()) {
            newIds.add(id)
            if (index == 2) { // Insert card 6 after the third entry
                newIds.add(6)
            }
        }
        return newIds
    }

    override fun getCardStatusMap(): HashMap<Int, Boolean> {
        val map = super.getCardStatusMap()
        map[6] = true // Default to true
        return map
    }

    override fun isCardEnabled(cardId: Int): Boolean {
        if (cardId == 6) return true
        return super.isCardEnabled(cardId)
    }
}

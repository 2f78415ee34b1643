/*
 * Holds two daily-page settings on one shared instance, each property backed by a delegate that
 * goes to DailySp on every read and write, so the object caches nothing.
 */
package lib.core.daily.settings

import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Daily 页设置：卡片配置和是否记录过体重，保存在 DailySp
 */
class DailySettings private constructor() {

    /**
     * Each read asks DailySp again, so two reads may differ if DailySp changed between them.
     */
    var cardConfig: DailyCardConfig? by cardConfigDelegate

    var hasWeightRecord: Boolean by hasWeightRecordDelegate

    companion object {
        @JvmField
        val cardConfigDelegate = object : ReadWriteProperty<DailySettings, DailyCardConfig?> {
            override fun getValue(thisRef: DailySettings, property: KProperty<*>): DailyCardConfig? =
                DailySp.getCardConfig()

            override fun setValue(thisRef: DailySettings, property: KProperty<*>, value: DailyCardConfig?) {
                // Assigning null is ignored: the stored config stays and the next read still
                // returns it.
                if (value != null) DailySp.saveCardConfig(value)
            }
        }

        @JvmField
        val hasWeightRecordDelegate = object : ReadWriteProperty<DailySettings, Boolean> {
            override fun getValue(thisRef: DailySettings, property: KProperty<*>): Boolean = DailySp.hasWeightRecord

            override fun setValue(thisRef: DailySettings, property: KProperty<*>, value: Boolean) {
                // Unlike cardConfig, every value is written through, false included.
                DailySp.hasWeightRecord = value
            }
        }

        /** The delegated properties, in declaration order: cardConfig, hasWeightRecord. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(DailySettings::cardConfig, DailySettings::hasWeightRecord)

        // made after the delegates, which its properties take when it is built
        @JvmField
        val instance = DailySettings()
    }
}

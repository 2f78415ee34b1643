/*
 * Lets the user show, hide and drag-reorder the daily cards, then save that layout. The adapter
 * works on the inherited dataList order and cardStatusMap. The drag-drop manager wraps the adapter
 * for the recycler view, and every adapter change refreshes the save button. Saving stores a
 * config built from both, logs the order and finishes with RESULT_OK.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import analytics.EventLogger
import android.app.Activity
import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig
import android.graphics.drawable.NinePatchDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import animator.DragItemAnimator
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.daily.DailyNewSettingActivity
import compat.ContextHelper
import dailycard.DailyCardSettingAdapter
import dragdrop.DragDropManager
import kotlinx.android.synthetic.main.activity_daily_setting.*
import kotlin.reflect.KProperty

/**
 * Daily 卡片设置：显示/隐藏并拖拽排序 App 的全部卡片（含身体数据卡片 6），保存到 DailySp
 */
class MyDailySettingActivity : DailyNewSettingActivity(), DailyCardSettingAdapter.OnSettingChangedListener {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val properties: Array<KProperty<Any>> = arrayOf(
            MyDailySettingActivity::settingAdapter as KProperty<Any>
        )
    }

    /**
     * Lazy, so it is built on first use in initViews, after the inherited lists exist. This
     * activity is its change listener.
     */
    val settingAdapter: DailyCardSettingAdapter by lazy {
        DailyCardSettingAdapter(dataList, cardStatusMap, this)
    }

    override fun initViews() {
        EventLogger.logEvent(this, "count_sequence_show", "")
        mRecyclerViewDragDropManager = DragDropManager().apply {
            shadowDrawable = ContextHelper.getDrawable(this@MyDailySettingActivity, R.drawable.material_shadow_z3) as? NinePatchDrawable
        }
        // The recycler view gets the wrapped adapter rather than settingAdapter, so drag handling
        // sits between the list and the rows.
        wrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(settingAdapter)
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = wrappedAdapter
        mRecyclerView.itemAnimator = DragItemAnimator()
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView)

        btnSave.setOnClickListener {
            save()
        }
    }

    override fun onSettingChanged() {
        updateSaveButton()
    }

    fun save() {
        // Copies both collections into a new config, so what is stored reflects the order and
        // visibility at the moment of saving.
        val config = DailyCardConfig()
        config.configList.addAll(dataList)
        config.cardStatusMap.putAll(cardStatusMap)
        DailySp.saveCardConfig(config)
        // Encodes the order as two-letter codes. For example, dataList [2, 1, 6, 3] gives
        // "wo.we.cl."; any value outside 1 to 5 adds nothing.
        val sequence = dataList.fold("") { acc, value ->
            when (value) {
                1 -> acc + "we."
                2 -> acc + "wo."
                3 -> acc + "cl."
                4 -> acc + "st."
                5 -> acc + "wa."
                else -> acc
            }
        }
        EventLogger.logEvent(this, "count_sequence_save", sequence)
        setResult(Activity.RESULT_OK)
        finish()
    }
}

/*
 * Lets the user reorder the daily cards by dragging. The RecyclerView gets the drag manager's
 * wrapper around DailyCardOrderAdapter, which is given cardIds and this activity as its listener.
 * onChanged shows the save bar only while cardIds differs from the order loaded at the start.
 * Saving writes the new order with the stored on/off states, logs it and returns RESULT_OK.
 * Leaving with unsaved changes asks the user first.
 */
package android.app.dly

import analytics.EventLogger
import android.app.Activity
import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.DragItemAnimator
import app.daily.home.DailySettingDialogClickListener
import app.daily.home.DailySettingSaveClickListener
import app.dailycard.DailyCardOrderAdapter
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import dialog.AppAlertDialogBuilder
import dragdrop.DragDropManager
import kotlinx.android.synthetic.main.activity_daily_setting.*
import wrapper.AdapterReleaseUtils

/**
 * Daily 卡片排序：拖拽调整卡片顺序，保存到 DailySp（卡片开关不变）
 */
open class DailySettingActivity : BaseActivity(), DailyCardOrderAdapter.OnOrderChangedListener {

    companion object {
        @JvmStatic
        fun save(activity: DailySettingActivity) {
            val config = DailyCardConfig()
            config.configList.addAll(activity.cardIds)
            // Keeps the stored on/off states, or the defaults when none can be read, so only the
            // order changes.
            config.cardStatusMap.putAll(DailySp.getCardConfig()?.cardStatusMap ?: DailyCardConfig.getDefaultCardStatusMap())
            DailySp.saveCardConfig(config)
            // The order is logged as ids joined by dots, such as 3.1.2.
            EventLogger.logEvent(activity, "count_sequence_save", activity.cardIds.joinToString("."))
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    val cardIds: MutableList<Int> by lazy { loadCardIds() }

    /**
     * A second load that gives a separate list, so it keeps the order from when the screen opened
     * while cardIds changes.
     */
    private val originalCardIds: List<Int> by lazy { loadCardIds() }

    private val adapter: DailyCardOrderAdapter by lazy { DailyCardOrderAdapter(cardIds, this) }

    private lateinit var dragDropManager: DragDropManager
    private lateinit var wrappedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    private fun loadCardIds(): MutableList<Int> =
        DailySp.getCardConfig()?.configList ?: DailyCardConfig.getDefaultConfigList()

    override fun getLayoutId(): Int = R.layout.activity_daily_setting

    override fun setupToolbar() {
        showBackButton()
        setToolbarTitle(R.string.index_resort)
    }

    override fun initViews() {
        EventLogger.logEvent(this, "count_sequence_show", "")
        dragDropManager = DragDropManager()
        wrappedAdapter = dragDropManager.createWrappedAdapter(adapter)
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = wrappedAdapter
        mRecyclerView.itemAnimator = DragItemAnimator()
        dragDropManager.attachRecyclerView(mRecyclerView)
        btnSave.setOnClickListener { save(this) }
    }

    override fun onChanged() {
        // List equality compares ids in order, so dragging a card away and back hides the save bar
        // again.
        btnLayout.visibility = if (cardIds == originalCardIds) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        // A visible save bar means there are unsaved changes, so the user chooses between save and
        // cancel before leaving.
        if (btnLayout.visibility == View.VISIBLE) {
            AppAlertDialogBuilder(this)
                .setMessage(getString(R.string.save_changes))
                .setPositiveButton(R.string.save, DailySettingSaveClickListener(this))
                .setNegativeButton(R.string.action_cancel, DailySettingDialogClickListener(this))
                .show()
        } else {
            back()
        }
    }

    /** 不保存，直接返回 */
    fun back() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The drag manager and the wrapped adapter are released along with the screen.
        dragDropManager.release()
        AdapterReleaseUtils.releaseAll(wrappedAdapter)
    }
}

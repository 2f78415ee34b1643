/*
 * Lets the user reorder and toggle daily cards in a drag-and-drop list. The card order and
 * per-card status map are loaded lazily from DailySp, then shared with the adapter, which edits
 * them in place. Separate baseline copies are loaded the same way, and any change callback
 * compares the live data against them to show or hide the save button. Saving writes a new config,
 * logs the order as a short string, returns RESULT_OK and finishes. Pressing back with unsaved
 * changes asks first.
 */
package com.zaldadex.daily

import adapter.DailySettingAdapter
import analytics.EventLogger
import android.app.Activity
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.DragItemAnimator
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig
import compat.ContextHelper
import dialog.AppAlertDialogBuilder
import dragdrop.DragDropManager
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_daily_setting.*
import wrapper.AdapterReleaseUtils

open class DailyNewSettingActivity : BaseActivity(), DailySettingAdapter.Callback,
    app.dailycard.DailyCardSettingAdapter.OnOrderChangedListener {
    companion object {
        /**
         * Builds a fresh config from the activity's current list and map, so whatever the adapter
         * changed is what gets stored.
         */
        private fun saveConfig(activity: DailyNewSettingActivity) {
            val config = DailyCardConfig()
            config.configList.clear()
            config.configList.addAll(activity.dataList)
            config.cardStatusMap.clear()
            config.cardStatusMap.putAll(activity.cardStatusMap)
            DailySp.saveCardConfig(config)
            // Each card id maps to a two-letter tag, so [4, 5, 1, 2] logs "st.wa.we.wo."; ids
            // outside 1 to 5 add nothing.
            val new_sequence_str = activity.dataList.fold("") {
                acc, value ->
                when (value) {
                    1 -> acc + "we."
                    2 -> acc + "wo."
                    3 -> acc + "cl."
                    4 -> acc + "st."
                    5 -> acc + "wa."
                    else -> acc
                }
            }
            EventLogger.logEvent(activity, "count_sequence_save", new_sequence_str)
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    /**
     * Uses the stored order, or the default if none is stored. When card 4 is absent, 4 and then 5
     * are put at the front, so [1, 2, 3] becomes [4, 5, 1, 2, 3].
     */
    val dataList: MutableList<Int> by lazy {
        val config = DailySp.getCardConfig()
        val cur_configList = config?.configList
        (if (cur_configList == null) DailyCardConfig.getDefaultConfigList() else cur_configList).also {
            if (!it.contains(4)) {
                it.add(0, 5)
                it.add(0, 4)
            }
        }
    }

    val cardStatusMap: HashMap<Int, Boolean> by lazy {
        val config = DailySp.getCardConfig()
        val cur_statusMap = config?.cardStatusMap
        (if (cur_statusMap == null) DailyCardConfig.getDefaultCardStatusMap() else cur_statusMap)
    }
	
    /**
     * The adapter gets these exact list and map instances, so drags and toggles change what
     * saveConfig writes and what updateSaveButton compares.
     */
    private val adapter: DailySettingAdapter by lazy {
        DailySettingAdapter(dataList, cardStatusMap, true, this@DailyNewSettingActivity)
    }
    lateinit var mRecyclerViewDragDropManager: DragDropManager
    lateinit var wrappedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    /**
     * Built the same way as dataList to serve as the unchanged baseline for updateSaveButton.
     */
    private val originalDataList: MutableList<Int> by lazy {
        val config = DailySp.getCardConfig()
        val cur_configList = config?.configList
        (if (cur_configList == null) DailyCardConfig.getDefaultConfigList() else cur_configList).also {
            if (!it.contains(4)) {
                it.add(0, 5)
                it.add(0, 4)
            }
        }
    }

    private val originalCardStatusMap: HashMap<Int, Boolean> by lazy {
        val config = DailySp.getCardConfig()
        val cur_statusMap = config?.cardStatusMap
        (if (cur_statusMap == null) DailyCardConfig.getDefaultCardStatusMap() else cur_statusMap)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_daily_setting
    }

    open override fun initViews() {
        EventLogger.logEvent(this@DailyNewSettingActivity, "count_sequence_show", "")
        // The drag manager must exist before the adapter is wrapped and before it is attached to
        // the RecyclerView.
        mRecyclerViewDragDropManager = DragDropManager().apply {
            shadowDrawable = ContextHelper.getDrawable(this@DailyNewSettingActivity, R.drawable.material_shadow_z3) as NinePatchDrawable?
        }
        // Kept in a field so onDestroy can release it.
        wrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(adapter)
        mRecyclerView.layoutManager = LinearLayoutManager(this@DailyNewSettingActivity, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = wrappedAdapter
        mRecyclerView.itemAnimator = DragItemAnimator()
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView)

        btnSave.setOnClickListener {
            saveConfig(this@DailyNewSettingActivity)
        }
    }

    override fun setupToolbar() {
        showBackButton()
        setToolbarTitle(R.string.index_resort)
    }

    /**
     * Every change the adapter reports rechecks whether anything differs from the baseline.
     */
    override fun onChanged() = updateSaveButton()

    override fun updateSaveButton() {
        // Compares string forms: the list must match in the same order, and the map by its printed
        // entries.
        if (dataList.toString() == originalDataList.toString() && cardStatusMap.toString() == originalCardStatusMap.toString()) {
            btnLayout.setVisibility(View.GONE)
        } else {
            btnLayout.setVisibility(View.VISIBLE)
        }
    }

    override fun onBackPressed() {
        // A visible save bar means unsaved edits, so leaving asks first; Save stores and finishes,
        // and cancel leaves without storing.
        if (btnLayout.visibility == View.VISIBLE) {
            val builder = AppAlertDialogBuilder(this@DailyNewSettingActivity)
            builder.setMessage(getString(R.string.save_changes))
            builder.setPositiveButton(R.string.save) { _, _ ->
                saveConfig(this)
            }
            builder.setNegativeButton(R.string.action_cancel) { _, _ ->
                super.onBackPressed()
            }
            builder.show()
        } else {
            super.onBackPressed()
        }
    }

    /** Leaves without saving: what app.daily.home.SettingsDialogClickListener (the cancel lambda's holder) calls. */
    fun back() = super.onBackPressed()

    /**
     * Both fields are lateinit, so initViews must have run before the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRecyclerViewDragDropManager.release()
        AdapterReleaseUtils.releaseAll(wrappedAdapter)
    }
}

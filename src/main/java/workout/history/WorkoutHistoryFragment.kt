/*
 * Shows workout history as a list grouped by week, with a month calendar header that marks the
 * days that have workouts. setupRecyclerView loads the first capped page of weeks on a background
 * thread, flattens it with buildDisplayItems, then on the UI thread attaches the adapter, turns on
 * paging when there are enough rows and adds the calendar header. mOriginalDataList holds the raw
 * weeks and mDataList the rows built from them; loadData replaces both together and
 * LoadMoreDataTask appends to both. A "daily_history_refresh" event reloads everything and rebinds
 * the header unless the newest workout is already the last one loaded. Taps on workout rows report
 * a selection to a WorkoutDataDetailActivity host, and long presses open a menu.
 */
package workout.history

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.app.dly.detail.workouts.adapter.HistoryMultiAdapter
import android.app.dly.detail.workouts.calendar.WorkoutCalendarView
import android.app.dly.detail.workouts.model.HistoryItem
import android.app.dly.detail.workouts.model.MonthTitleItem
import android.app.dly.detail.workouts.model.WeekSummaryItem
import android.app.dly.detail.workouts.model.WorkoutInfoItem
import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.workout.db.WorkoutDao
import androidx.room.data.model.WeekWorkoutsInfo
import app.daily.home.AppUtils
import app.workout2.WorkoutRepository
import base.BaseFragment
import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.haibin.calendarview.Calendar
import event.EventHub
import font.FontLoader
import kotlinx.android.synthetic.main.fragment_workout_history.view.*
import menu.LongPressMenu
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.util2.DoubleUtils
import java.util.ArrayList
import java.util.HashMap

class WorkoutHistoryFragment : BaseFragment(), BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Only this event name reaches onEvent, which handles just this case.
     */
    override fun getEventNames(): Array<String> {
        return arrayOf("daily_history_refresh")
    }

    /**
     * Raw weeks behind the list; its last element is the starting point for the next page. Reading
     * it before loadData has run throws, which is why onEvent checks isInitialized first.
     */
    lateinit var mOriginalDataList: MutableList<WeekWorkoutsInfo>

    private var calendarHeader: View? = null

    /**
     * Built on first access, which must come after mDataList is assigned; in setupRecyclerView
     * that first access happens inside uiThread, after loadData.
     */
    private val adapter: HistoryMultiAdapter by lazy {
        if (hostActivity is WorkoutDataDetailActivity) {
            HistoryMultiAdapter(
                mDataList,
            )
        } else {
            HistoryMultiAdapter(
                mDataList,
            )
        }
    }
    /**
     * Rows shown by the adapter. Reassigning this does not update an adapter built over the old
     * list, so onEvent also calls setNewData.
     */
    lateinit var mDataList: List<HistoryItem>

    override fun getLayoutId(): Int = R.layout.fragment_workout_history

    private val cache = mutableMapOf<Any, Any>()

    override fun clearCache() = cache.clear()

    override fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        contentView.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.isNestedScrollingEnabled = false
            // Loading runs off the main thread, and views are touched only inside uiThread once
            // both lists are set.
            doAsync {
                loadData()
                uiThread {
                    // The fragment may have been detached while loading; using layoutInflater or
                    // its views then would fail.
                    if (!isAdded) return@uiThread
                    // Paging is enabled only when the first page has at least 30 rows, counted
                    // after flattening rather than by week; a preload number of 3 asks for more
                    // data while 3 items remain before the end.
                    if (mDataList.size >= 30) {
                        historyAdapter.setEnableLoadMore(true)
                        historyAdapter.setPreLoadNumber(3)
                        historyAdapter.setOnLoadMoreListener(
                            LoadMoreListener(this@WorkoutHistoryFragment),
                            recyclerView
                        )
                    }
                    recyclerView.adapter = historyAdapter

                    val inflat = layoutInflater
                    // Inflated with the list's parent for layout params but not attached; the
                    // adapter adds it as a header, and calendarHeader keeps it so a refresh can
                    // rebind it.
                    val headerView = inflat.inflate(
                        R.layout.workouts_history_calender_header,
                        recyclerView.parent as ViewGroup, false
                    )
                    calendarHeader = headerView
                    // false means month changes update only the title and buttons, not per-month
                    // workout counts; a refresh rebinds with true.
                    bindCalendarHeader(headerView, false)
                    historyAdapter.addHeaderView(headerView)
                    historyAdapter.onItemLongClickListener = this@WorkoutHistoryFragment
                    historyAdapter.onItemClickListener = this@WorkoutHistoryFragment
                }
            }
        }
    }

    /**
     * Called on a background thread; both fields are set back to back so the rows always match the
     * weeks.
     */
    private fun loadData() {
        mOriginalDataList = WorkoutRepository.loadWeekWorkoutsInfosCapped(null)
        mDataList = buildDisplayItems(this, mOriginalDataList)
    }

    private fun bindCalendarHeader(view: View?, updateWorkouts: Boolean) {
        // calendarHeader is still null if a refresh comes before setup has created the header, and
        // the rebind is then skipped.
        if (view == null) return
        val tvMonth = view.findViewById<TextView>(R.id.tvMonthTitle)
        val btnPreMonth = view.findViewById<ImageView>(R.id.btnPreMonth)
        val btnNextMonth = view.findViewById<ImageView>(R.id.btnNextMonth)
        val calendarView = view.findViewById<WorkoutCalendarView>(R.id.calendarView)
        // Starts on the current month; onMonthChange replaces this title whenever the calendar
        // scrolls.
        tvMonth.text = DoubleUtils.formatMonthTitle(System.currentTimeMillis())

        btnNextMonth.setOnClickListener {
            calendarView.scrollToNext()
        }
        btnPreMonth.setOnClickListener {
            calendarView.scrollToPrevious()
        }
        calendarView.isClickable = false
        calendarView.setWeekTypeface(FontLoader.load(R.font.lato_regular, hostActivity))
        doAsync {
            val today = System.currentTimeMillis()
            //获取有锻炼记录日期
            val times = mutableListOf<Long>()
            val db = WorkoutRepository.getDaoSession()
            db?.apply {
                var cursor: Cursor? = null
                try {
                    // Reads each distinct date of non-deleted workouts, newest first, so a day
                    // with several workouts gives one entry.
                    val sql =
                        "SELECT DISTINCT ${WorkoutDao.Properties.Date.columnName} FROM WORKOUT where ${WorkoutDao.Properties.IsDeleted.columnName} = 0 ORDER BY ${WorkoutDao.Properties.Date.columnName} DESC"
                    cursor = database.rawQuery(
                        sql, null
                    )
                    // An empty result skips the loop, leaving times empty and no day marked.
                    if (cursor.moveToFirst()) {
                        do {
                            times.add(
                                cursor.getLong(
                                    cursor.getColumnIndex(
                                        WorkoutDao.Properties.Date.columnName
                                    )
                                )
                            )
                        } while (cursor.moveToNext())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Closed whether the query finished or threw; after an error, times keeps
                    // whatever rows were read before it.
                    cursor?.close()
                }
            }
            // Maps each date to a marked day, keyed by the Calendar's string form as setSchemeDate
            // expects, so repeated dates overwrite one entry.
            val map = HashMap<String, Calendar>()
            for (d in times) {
                val year = DoubleUtils.year(d)
                val month = DoubleUtils.month(d)
                val day = DoubleUtils.day(d)
                // This object is only used to produce the key; an equal Calendar, built the same
                // way, is stored as the value.
                val workoutCalendar = Calendar().apply {
                    this.year = year
                    this.month = month
                    this.day = day
                    this.schemes = mutableListOf<Calendar.Scheme>().apply {
                        // One scheme with default fields per day; its presence is what marks the
                        // day as having a workout.
                        val workoutScheme = Calendar.Scheme().apply {
                        }
                        this.add(workoutScheme)
                    }
                }
                map[workoutCalendar.toString()] = Calendar().apply {
                    this.year = DoubleUtils.year(d)
                    this.month = DoubleUtils.month(d)
                    this.day = DoubleUtils.day(d)
                    this.schemes = mutableListOf<Calendar.Scheme>().apply {
                        val workoutScheme = Calendar.Scheme().apply {
                        }
                        this.add(workoutScheme)
                    }
                }
            }
            // Scheme data and the listener are applied on the UI thread because they change views.
            uiThread {
                calendarView.setSchemeDate(map)

                setupCalendarViewListener(
                    times,
                    today,
                    btnPreMonth,
                    btnNextMonth,
                    tvMonth,
                    calendarView,
                    updateWorkouts
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Installed only after the scheme data is loaded; until then, scrolling months leaves the
     * title and buttons unchanged.
     */
    private fun setupCalendarViewListener(
        times: MutableList<Long>,
        today: Long,
        btnPreMonth: ImageView,
        btnNextMonth: ImageView,
        tvMonth: TextView,
        calendarView: WorkoutCalendarView,
        updateWorkouts: Boolean
    ) {
        calendarView.setOnMonthChangeListener(object : WorkoutCalendarMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                // month is passed to getMon minus one, so a month value of 3 looks up index 2; the
                // title is that name, a period, then the year.
                tvMonth.text = String.format(
                    "%s. %d",
                    DoubleUtils.getMon(month - 1, hostActivity),
                    year
                )
                // AppUtils decides from today's time whether earlier or later months may be shown;
                // a blocked direction is disabled, given the disabled icon and shown at half
                // opacity.
                val hasDisablePre = AppUtils.hasDisablePre(today, year, month)
                val hasDisableNext = AppUtils.hasDisableNext(today, year, month)

                if (hasDisablePre) {
                    btnPreMonth.isEnabled = false
                    btnPreMonth.setImageResource(R.drawable.workouts_cal_pre_disable)
                    btnPreMonth.alpha = 0.5f
                } else {
                    btnPreMonth.isEnabled = true
                    btnPreMonth.setImageResource(R.drawable.workouts_cal_pre)
                    btnPreMonth.alpha = 1f
                }

                if (hasDisableNext) {
                    btnNextMonth.isEnabled = false
                    btnNextMonth.setImageResource(R.drawable.workouts_cal_next_disable)
                    btnNextMonth.alpha = 0.5f
                } else {
                    btnNextMonth.isEnabled = true
                    btnNextMonth.setImageResource(R.drawable.workouts_cal_next)
                    btnNextMonth.alpha = 1f
                }

                // Only after a refresh does each month change count that month's workouts off the
                // UI thread and hand the count to the calendar.
                if (updateWorkouts) {
                    doAsync {
                        val workouts = WorkoutRepository.countWorkouts(year, month)
                        uiThread {
                            calendarView.associateWorkouts(
                                year,
                                month,
                                workouts,
                                false
                            )
                        }
                    }

                }
            }
        })
    }


    override fun onEvent(event: String, vararg args: Any?) {
        when (event) {
            "daily_history_refresh" -> {
                // The comparison and any reload run off the UI thread; with no stored workout at
                // all nothing is refreshed.
                doAsync {
                    val workoutTest = WorkoutRepository.findLatestWorkout()
                    if (workoutTest == null) return@doAsync
                    // The event can arrive before the first load has finished, when the weeks are
                    // not yet set.
                    if (!this@WorkoutHistoryFragment::mOriginalDataList.isInitialized) return@doAsync
                    val lastFrist = mOriginalDataList.lastOrNull()?.workouts?.lastOrNull()
                    // When the newest workout's end time matches that of the last workout in the
                    // last loaded week, the rows are only redrawn; otherwise everything is
                    // reloaded from the first page.
                    if (lastFrist != null && workoutTest.endTime == lastFrist.endTime) {
                        uiThread {
                            historyAdapter.notifyDataSetChanged()
                        }
                    } else {
                        // Replaces both lists with the first page, dropping any pages added
                        // through paging.
                        loadData()
                        uiThread {
                            // Jumps to the top, since the reloaded list holds only the first page.
                            contentView.recyclerView?.scrollToPosition(0)
                            contentView.recyclerView?.let {
                                // Same 30-row rule as in setupRecyclerView, applied to the
                                // reloaded first page.
                                if (mDataList.size >= 30) {
                                    historyAdapter.setEnableLoadMore(true)
                                    historyAdapter.setPreLoadNumber(3)
                                    historyAdapter.setOnLoadMoreListener(
                                        WorkoutHistoryFragment.LoadMoreListener(
                                            this@WorkoutHistoryFragment
                                        ), it
                                    )
                                }
                                historyAdapter.setNewData(mDataList)
                                // Rebinding with true makes later month changes also load workout
                                // counts for the calendar.
                                bindCalendarHeader(calendarHeader, true)
                                // Tells other subscribers that the summary should reload as well.
                                EventHub.instance.post("daily_summary_refresh")
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ): Boolean {
        val item = historyAdapter.getItem(position) ?: return true
        // Item types 0 and 3 are the workout rows, cast to WorkoutInfoItem; any other row consumes
        // the long press without showing a menu.
        when (item.itemType) {
            0 -> {
                item as WorkoutInfoItem
            }
            3 -> {
                item as WorkoutInfoItem
            }
            else -> {
                return true
            }
        }
        val workout = item.workout
        // The row is dimmed while the menu is open; LongPressAction gets the row, the item, its
        // position and its workout.
        view.alpha = 0.5f
        val longPressMenu = LongPressMenu(activity!!)
        longPressMenu.show(view, LongPressAction(item, this, position, workout, view))
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Uses the same type 0 and 3 filter as long press; only a WorkoutDataDetailActivity host
        // responds to the tap.
        val item = historyAdapter.getItem(position) as HistoryItem? ?: return
        if (item.itemType != 0 && item.itemType != 3) {
            return
        }
        val activity = hostActivity
        if (activity is WorkoutDataDetailActivity) {
            item as WorkoutInfoItem
            activity.onSelectionChanged(item.workout.workoutId, item.workout.day)
        }
    }

    /**
     * Public accessor for the lazy adapter, used by LoadMoreDataTask to append rows and end
     * paging.
     */
    val historyAdapter: HistoryMultiAdapter
        get() = adapter


    /**
     * Waits 300 ms on the recycler view, then runs LoadMoreDataTask on a background thread through
     * doAsync with the fragment as the receiver.
     */
    private class LoadMoreListener(private val fragment: WorkoutHistoryFragment) :
        BaseQuickAdapter.RequestLoadMoreListener {
        override fun onLoadMoreRequested() {
            fragment.contentView.recyclerView!!.postDelayed({
                fragment.doAsync(task = LoadMoreDataTask(fragment))
            }, 300)
        }
    }

    companion object {
        /**
         * Each week becomes a month title row, a week summary row, then one row per workout. For
         * example, weeks with 2 and 1 workouts give title, summary, workout, workout, title,
         * summary, workout, which is 7 rows. A title row is added for every week, even when two
         * weeks fall in the same month.
         */
        fun buildDisplayItems(
            fragment: WorkoutHistoryFragment,
            originalList: List<WeekWorkoutsInfo>
        ): ArrayList<HistoryItem> {
            val list = ArrayList<HistoryItem>()
            if (originalList.isNotEmpty()) {
                originalList.forEach { weekWorkoutsInfo ->
                    val monthTitleItem = MonthTitleItem(weekWorkoutsInfo.yearMonth)
                    list.add(monthTitleItem)
                    val weekSummary = WeekSummaryItem(weekWorkoutsInfo.workoutsInfo)
                    list.add(weekSummary)
                    weekWorkoutsInfo.workouts.forEachIndexed { index, workout ->
                        if (index < weekWorkoutsInfo.workouts.size - 1) {
                            val workoutInfoItem = WorkoutInfoItem(workout, false)
                            list.add(workoutInfoItem)
                        } else {
                            val workoutInfoItem = WorkoutInfoItem(workout, true)
                            list.add(workoutInfoItem)
                        }
                    }
                }
            }
            return list
        }
    }
}

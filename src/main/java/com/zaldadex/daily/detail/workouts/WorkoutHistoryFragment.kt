/*
 * Shows the workout history as a list under a calendar header and lets the user open or delete
 * entries. A background load flattens the week groups from WorkoutDaoUtils into rows (month title,
 * month view, then the group's workouts, the last one flagged), and on the UI thread the header is
 * bound and the lazily built adapter attached. A refresh event compares the newest stored workout
 * with the first cached one and either just redraws the calendar marks or rebuilds every row.
 * Deleting a row patches dataList in place, marks the workout deleted in the database, and redraws
 * the calendar, whose marks come from the dates of non-deleted workouts.
 */
package com.zaldadex.daily.detail.workouts

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.ui.base.WorkoutSupportFragment
import androidx.appcompat.ui.base.event.EventManager
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R
import calendarmodel.CalendarDay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.common.utils.TimeUtils
import com.zaldadex.daily.detail.workouts.adapter.HistoryMultiAdapter
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import com.zaldadex.daily.detail.workouts.model.HistoryItem
import com.zaldadex.daily.detail.workouts.model.MonthTitleItem
import com.zaldadex.daily.detail.workouts.model.MonthViewItem
import com.zaldadex.daily.detail.workouts.model.WorkoutInfoItem
import com.zaldadex.daily.view.DeletePop
import com.zaldadex.data.WorkoutDaoUtils
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.zaldadex.workout.db.WorkoutDao
import com.stats.event.EventLogger
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class WorkoutHistoryFragment : WorkoutSupportFragment(), BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Inflated header holding the calendar; stays null until the first load reaches the UI thread,
     * which makes bindCalendar a no-op before that.
     */
    private var calendarContainer: View? = null
    private lateinit var originalDataList: List<WeekWorkoutsInfo>
    private lateinit var dataList: MutableList<HistoryItem>

    /**
     * Built on first access with the dataList current at that moment, so it must not be touched
     * before dataList is assigned, or the lateinit access throws.
     */
    private val adapter by lazy {
        if (mActivity is WorkoutDataDetailActivity) HistoryMultiAdapter(dataList) else HistoryMultiAdapter(
            dataList
        )
    }

    override fun getLayout(): Int {
        return R.layout.fragment_workout_history
    }

    override fun initView() {
        super.initView()
        val linearLayoutManager = LinearLayoutManager(mActivity)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView != null) {
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.isNestedScrollingEnabled = false

            // The 30 passed here and on refresh is the same value in both loads.
            doAsync {
                originalDataList = WorkoutDaoUtils.getAllWeekWorkoutsInfos(null, 30)
                dataList = buildItems(originalDataList)
                uiThread {
                    // Calendar header above the history list
                    val header =
                        LayoutInflater.from(mActivity).inflate(R.layout.view_calendar, recyclerView, false)
                    calendarContainer = header
                    bindCalendar(header, false)
                    adapter.addHeaderView(header)
                    adapter.setOnItemClickListener(this@WorkoutHistoryFragment)
                    adapter.setOnItemLongClickListener(this@WorkoutHistoryFragment)
                    recyclerView.adapter = adapter
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun listEvents(): Array<String?> {
        return arrayOf(
            "daily_history_refresh"
        )
    }

    override fun onEvent(event: String, vararg args: Any) {
        if (event == "daily_history_refresh") {
            doAsync {
                val latestWorkout = WorkoutDaoUtils.getLatestWorkout()
                if (latestWorkout != null) {
                    // The initialization check covers a refresh event that arrives before the
                    // first load has filled originalDataList; then firstWorkout is null and a full
                    // rebuild runs.
                    val firstWorkout = if (::originalDataList.isInitialized) originalDataList.firstOrNull()?.workouts?.firstOrNull() else null
                    // Sync with DB data, only do complete refresh when latest workout is different
                    if (firstWorkout != null && latestWorkout.endTime == firstWorkout.endTime) {
                        uiThread {
                            bindCalendar(calendarContainer, true)
                        }
                    } else {
                        originalDataList = WorkoutDaoUtils.getAllWeekWorkoutsInfos(null, 30)
                        dataList = buildItems(originalDataList)
                        uiThread {
                            adapter.replaceData(dataList)
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = this.adapter.getItem(position)
        // Types 0 and 3 are the rows cast to WorkoutInfoItem; any other row is ignored, and the
        // host gets the workout id and day only when it is a WorkoutDataDetailActivity.
        if (item?.itemType == 0 || item?.itemType == 3) {
            if (mActivity is WorkoutDataDetailActivity) {
                (mActivity as WorkoutDataDetailActivity).onSelectionChanged(
                    (item as WorkoutInfoItem).workout.workoutId,
                    item.workout.day
                )
            }
        }
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {
        val item = this.adapter.getItem(position)
        // Non-workout rows consume the long press without showing the delete popup.
        if (item?.itemType != 0 && item?.itemType != 3) {
            return true
        }
        val workout = (item as WorkoutInfoItem).workout
        // The row stays dimmed while the popup is open; both onDelete and onCancel restore full
        // alpha.
        view.alpha = 0.5f
        DeletePop(activity!!).show(view, object : DeletePop.DeleteListener {
            override fun onDelete() {
                // Handle LastItem to remove previous month title on delete
                if (item.itemType == 3) {
                    if (dataList.get(position - 1).itemType == 2) {
                        dataList.removeAt(position)
                        dataList.removeAt(position - 1)
                        dataList.removeAt(position - 2)
                    } else if (dataList.get(position - 1).itemType == 0) {
                        dataList.removeAt(position)
                        val lastItem = dataList[position - 1] as WorkoutInfoItem
                        dataList[position - 1] =
                            WorkoutInfoItem(lastItem.workout, true)
                    }
                } else {
                    dataList.removeAt(position)
                }
                // A single leftover row is cleared as well, leaving the list empty.
                if (dataList.size == 1) {
                    dataList.clear()
                }
                // Mark the workout as deleted in the database
                val daoSession = WorkoutDaoUtils.daoSession
                if (daoSession != null) {
                    // The row is not removed from the table; isDeleted is set and updateTime
                    // stamped, and bindCalendar's query skips rows with isDeleted set, so the
                    // day's mark goes away unless another workout shares it.
                    workout.setIsDeleted(true)
                    workout.setUpdateTime(System.currentTimeMillis())
                    daoSession.workoutDao.update(workout)
                }
                this@WorkoutHistoryFragment.adapter.notifyDataSetChanged()
                // Notifies listeners of the summary refresh event, then rebinds this fragment's
                // own calendar.
                EventManager.getInstance().notify("daily_summary_refresh")
                bindCalendar(calendarContainer, true)
                view.alpha = 1f

                EventLogger.logEvent(activity, "count_workout_his_delete", "")
            }

            override fun onCancel() {
                view.alpha = 1f
            }
        })
        return true
    }

    private fun buildItems(listData: List<WeekWorkoutsInfo>?): MutableList<HistoryItem> {
        val items = mutableListOf<HistoryItem>()

        // A null or empty input yields an empty list; a group with no workouts still adds its
        // title and month view rows.
        if (listData?.isNotEmpty() == true) {
            listData.forEach { weekWorkoutsInfo ->
                // Month title
                items.add(
                    MonthTitleItem(
                        weekWorkoutsInfo.yearMonth
                    )
                )
                // Month view
                items.add(
                    MonthViewItem(
                        weekWorkoutsInfo.workoutsInfo
                    )
                )
                // Example: workouts [A, B, C] give A(false), B(false), C(true); only the group's
                // last workout carries true.
                weekWorkoutsInfo.workouts.forEachIndexed { index, workout ->
                    if (index < weekWorkoutsInfo.workouts.size - 1) {
                        items.add(
                            WorkoutInfoItem(
                                workout, false
                            )
                        )
                    } else {
                        items.add(
                            WorkoutInfoItem(
                                workout, true
                            )
                        )
                    }
                }
            }
        }

        return items
    }

    /**
     * Action 0 moves the visible pager forward one page and action 1 back one; owner must be a
     * WorkoutCalendarView or the cast throws, and other actions do nothing.
     */
    class ButtonClickListener(private val action: Int, private val owner: Any) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            when (action) {
                0 -> {
                    val calendarView = owner as WorkoutCalendarView
                    // The year pager is checked first, then the week pager; the month pager is
                    // used when neither is visible.
                    if (calendarView.mYearViewPager.visibility == View.VISIBLE) {
                        calendarView.mYearViewPager.setCurrentItem(
                            calendarView.mYearViewPager.currentItem + 1, true
                        )
                    } else if (calendarView.mWeekViewPager.visibility == View.VISIBLE) {
                        calendarView.mWeekViewPager.setCurrentItem(
                            calendarView.mWeekViewPager.currentItem + 1, true
                        )
                    } else {
                        calendarView.mMonthViewPager.setCurrentItem(
                            calendarView.mMonthViewPager.currentItem + 1, true
                        )
                    }
                }
                1 -> {
                    val calendarView = owner as WorkoutCalendarView
                    if (calendarView.mYearViewPager.visibility == View.VISIBLE) {
                        calendarView.mYearViewPager.setCurrentItem(
                            calendarView.mYearViewPager.currentItem - 1, true
                        )
                    } else if (calendarView.mWeekViewPager.visibility == View.VISIBLE) {
                        calendarView.mWeekViewPager.setCurrentItem(
                            calendarView.mWeekViewPager.currentItem - 1, true
                        )
                    } else {
                        calendarView.mMonthViewPager.setCurrentItem(
                            calendarView.mMonthViewPager.currentItem - 1, true
                        )
                    }
                }
            }
        };
    }

    /**
     * Builds a day carrying one default mark, creating the marks list first when the CalendarDay
     * has none.
     */
    private fun getSchemeCalendar(y: Int, m: Int, d: Int): CalendarDay {
        val scheme = CalendarDay()
        scheme.year = y
        scheme.month = m
        scheme.day = d
        val mark = CalendarDay.Mark()
        if (scheme.marks == null) {
            scheme.marks = ArrayList()
        }
        scheme.marks.add(mark)
        return scheme
    }

    /**
     * Runs after the first load and again after every refresh or delete; it resets the title and
     * button listeners, then reloads all mark dates.
     */
    private fun bindCalendar(header: View?, refresh: Boolean) {
        if (header == null) {
            return
        }
        var tvMonthTitle = header.findViewById<TextView>(R.id.tvMonthTitle)!!
        var btnPreMonth = header.findViewById<ImageView>(R.id.btnPreMonth)!!
        var btnNextMonth = header.findViewById<ImageView>(R.id.btnNextMonth)!!
        var calendarView = header.findViewById<WorkoutCalendarView>(R.id.calendarView)!!
        // The title always shows the current month, whatever page the pager is on.
        tvMonthTitle.text = TimeUtils.getMonthTitle(System.currentTimeMillis())
        btnNextMonth.setOnClickListener(ButtonClickListener(0, calendarView))
        btnPreMonth.setOnClickListener(ButtonClickListener(1, calendarView))
        calendarView.setClickable(false)
        calendarView.setWeekTypeface(
            ResourcesCompat.getFont(
                mActivity,
                R.font.lato_regular
            )
        );

        doAsync {
            val now = System.currentTimeMillis();
            // Distinct dates of all non-deleted workouts, newest first
            val logAllDate = ArrayList<Long>()
            val daoSession = WorkoutDaoUtils.daoSession
            if (daoSession != null) {
                var cursor: Cursor? = null
                try {
                    val dateProperty = WorkoutDao.Properties.Date
                    // DISTINCT works on the raw stored date values, and DESC returns the newest
                    // first.
                    cursor = daoSession.database.rawQuery(
                        "SELECT DISTINCT " + dateProperty.columnName + " FROM WORKOUT where "
                                + WorkoutDao.Properties.IsDeleted.columnName + " = 0 ORDER BY " + dateProperty.columnName + " DESC",
                        null
                    )
                    if (cursor.moveToFirst()) {
                        do {
                            logAllDate.add(cursor.getLong(cursor.getColumnIndex(WorkoutDao.Properties.Date.columnName)))
                        } while (cursor.moveToNext())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
            }
            // Each date builds two equal CalendarDay objects, one giving the key string and one
            // the value; dates that produce the same key string overwrite each other, leaving one
            // entry.
            var schemeDates = HashMap<String, CalendarDay>().apply {
                logAllDate.forEachIndexed { index, aLong ->
                    put(
                        getSchemeCalendar(
                            TimeUtils.getYear(aLong),
                            TimeUtils.getMonth(aLong),
                            TimeUtils.getDayOfMonth(aLong)
                        ).toString(),
                        getSchemeCalendar(
                            TimeUtils.getYear(aLong),
                            TimeUtils.getMonth(aLong),
                            TimeUtils.getDayOfMonth(aLong)
                        )
                    )
                }

            }
            // The mark map is built off the main thread and only handed to the calendar view on
            // the UI thread.
            uiThread {
                calendarView.setSchemeDate(schemeDates)
            }
        }
    }

}

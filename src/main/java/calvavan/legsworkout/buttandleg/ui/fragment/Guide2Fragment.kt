/*
 * Lets a new user pick one of three difficulty levels on a guide page, with the picked level drawn
 * highlighted and the other two plain. initView wraps each level's background, title, check mark
 * and icon in a LevelItem and resets them all. It then wires each background to selectLevel with
 * its list index. Picking a level sets levelSelected and asks the host NewUserGuideActivity to
 * update its current step.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import android.text.Html
import android.view.View
import android.widget.TextView
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity
import workoutlib.core.app.guide.level.LevelItem
import workoutlib.core.app.utils.ActionUtils

class Guide2Fragment : NewUserGuideBaseFragment() {

    /**
     * Empty until initView fills it. The order is easy, intermediate, hard, and the click handlers
     * rely on indexes 0, 1 and 2 matching that order.
     */
    private var levelItems: List<LevelItem> = ArrayList()

    /**
     * Stays true once any level is picked; nothing in this class sets it back to false.
     */
    var levelSelected = false

    override fun initView() {
        val rv = requireView()
        rv.findViewById<TextView>(R.id.tv_title)!!.text = Html.fromHtml(getString(R.string.how_do_you_feel_for_30_days))

        levelItems = listOf(
            LevelItem(
                activity!!,
                rv.findViewById(R.id.bg_easy)!!,
                rv.findViewById(R.id.tv_beginner)!!,
                rv.findViewById(R.id.iv_check_beginner)!!,
                rv.findViewById(R.id.iv_beginner)!!,
                R.drawable.icon_newuser_easy,
                R.drawable.icon_newuser_easy
            ),
            LevelItem(
                activity!!,
                rv.findViewById(R.id.bg_inter)!!,
                rv.findViewById(R.id.tv_inter)!!,
                rv.findViewById(R.id.iv_check_inter)!!,
                rv.findViewById(R.id.iv_inter)!!,
                R.drawable.icon_newuser_normal,
                R.drawable.icon_newuser_normal
            ), LevelItem(
                activity!!,
                rv.findViewById(R.id.bg_hard)!!,
                rv.findViewById(R.id.tv_advance)!!,
                rv.findViewById(R.id.iv_check_advance)!!,
                rv.findViewById(R.id.iv_advance)!!,
                R.drawable.icon_newuser_hard,
                R.drawable.icon_newuser_hard
            )
        )
        resetLevelItems()

        rv.findViewById<View>(R.id.bg_easy)!!.setOnClickListener { selectLevel(0) }
        rv.findViewById<View>(R.id.bg_inter)!!.setOnClickListener { selectLevel(1) }
        rv.findViewById<View>(R.id.bg_hard)!!.setOnClickListener { selectLevel(2) }

    }
    /**
     * Resets every item before highlighting the chosen one, so at most one item looks selected at
     * a time. Clicks that arrive while the fragment is detached are ignored.
     */
    private fun selectLevel(position: Int) {
        if (isAdded) {
            resetLevelItems()
            levelItems[position].apply {
                background.setBackgroundResource(R.drawable.bg_round_gradient_r_18)
                titleText.setTextColor(context.resources.getColor(R.color.white))
                checkIcon.visibility = View.VISIBLE
                iconView.setImageResource(selectedIconRes)
            }

            levelSelected = true
            // Passes the activity's own currentPage back, so the step that gets updated is the one
            // already shown.
            if (activity is NewUserGuideActivity) {
                (activity as NewUserGuideActivity).let { it.updateStep(it.currentPage) }
            }
        }
    }


    /**
     * Gives each item a white background, a black title, a hidden check mark and its unselected
     * icon. The first call, from initView, sets the starting look.
     */
    private fun resetLevelItems() {
        levelItems.forEach {
            it.let {
                it.background.setBackgroundResource(R.drawable.bg_btn_white_r_18)
                it.titleText.setTextColor(it.context.resources.getColor(R.color.black))
                it.checkIcon.visibility = View.GONE
                it.iconView.setImageResource(it.unselectedIconRes)
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        ActionUtils.trackEvent(this, "guide_s2_show")
    }

    override fun getLayout() = R.layout.layout_guide_2

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

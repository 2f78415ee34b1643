package calvavan.legsworkout.buttandleg.ui.fragment.stage

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.base.BaseMainFragment
import com.zaldadex.workout.framework.data.WorkoutSp

/**
 * Training tab: the three plans (beginner / intermediate / advanced), one [StageIndexFragment] page each,
 * opened on the user's stage.
 */
class TrainingFragment : BaseMainFragment() {

    override fun getLayout(): Int = R.layout.fragment_training

    override fun initView() {
        super.initView()
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)!!
        val labels = arrayOf<TextView>(
            requireView().findViewById<TextView>(R.id.ivStage1)!!,
            requireView().findViewById<TextView>(R.id.ivStage2)!!,
            requireView().findViewById<TextView>(R.id.ivStage3)!!
        )
        val names = intArrayOf(R.string.beginner, R.string.intermediate, R.string.advanced)
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = STAGE_IDS.size

            override fun getItem(position: Int): Fragment = PlanFragment().apply {
                arguments = Bundle().apply { putInt(ARG_PLAN_INDEX, position) }
            }
        }
        val selectLabel = { position: Int ->
            labels.forEachIndexed { index, label ->
                label.setTextColor(
                    ContextCompat.getColor(mActivity, if (index == position) R.color.black else R.color.gray_888)
                )
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectLabel(position)
            }
        })
        labels.forEachIndexed { index, label ->
            label.setText(names[index])
            label.setOnClickListener { viewPager.currentItem = index }
        }
        viewPager.currentItem = WorkoutSp.userStage
        selectLabel(viewPager.currentItem)
    }

    fun onDayLocked(message: String) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show()
    }

    /** One plan's day list; the plan comes from the argument [ARG_PLAN_INDEX]. */
    class PlanFragment : StageIndexFragment() {
        override val stageId: Long by lazy { STAGE_IDS[requireArguments().getInt(ARG_PLAN_INDEX)] }

        override fun getDayOffset(): Int = requireArguments().getInt(ARG_PLAN_INDEX)
    }

    companion object {
        private const val ARG_PLAN_INDEX = "plan_index"
        private val STAGE_IDS = longArrayOf(100001L, 100002L, 100003L)
    }
}

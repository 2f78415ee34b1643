package calvavan.legsworkout.buttandleg.ui.fragment.stage

import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.base.BaseMainFragment
import com.zaldadex.workout.framework.data.WorkoutSp
import dailycard.PlanPagerAdapter

/**
 * Training tab: the three plans (beginner / intermediate / advanced), one [StageIndexFragment] page each
 * ([PlanPagerAdapter]), opened on the user's stage.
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
        viewPager.adapter = PlanPagerAdapter(childFragmentManager)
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
}

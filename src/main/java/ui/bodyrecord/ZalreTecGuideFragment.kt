/*
 * Shows a three-page ViewPager guide that slides up from one screen height below its place over
 * 300 ms, while a ValueAnimator runs from 0 to 127 through BackgroundAlphaListener. Launcher adds
 * it to a back stack with a starting-page argument, which bindViews reads into initialStage and
 * setupViews maps to a page. Three dot images track the selected page. animationState goes from 0
 * to 1 when finishGuide starts the exit, then to 2 when GuideAnimatorListener sees the slide end,
 * after which finishGuide pops the back stack.
 */
package ui.bodyrecord

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import base.BaseFragment
import calvavan.legsworkout.buttandleg.R
import androidx.core.os.bundleOf
import dailycard.ExercisePagerAdapter
import util.DimensionUtils

class ZalreTecGuideFragment : BaseFragment() {
    
    /**
     * Notified from onDismiss as soon as the exit begins; may stay null.
     */
    var dismissListener: GuideDismissListener? = null
    lateinit var viewPager: ViewPager
    lateinit var stageOneDot: ImageView
    lateinit var stageTwoDot: ImageView
    lateinit var stageThreeDot: ImageView
    lateinit var exitButton: ImageView
    lateinit var containerLayout: ConstraintLayout
    lateinit var positiveButton: TextView
    lateinit var rootLayout: ConstraintLayout
    /**
     * Starting-page code from the "bodyPart" argument, mapped to a page in setupViews rather than
     * used as a page index directly.
     */
    var initialStage = 0
    
    val STAGE_ONE = 1
    val STAGE_DONE = 2
    /**
     * 0 before any exit, 1 while the exit animates, 2 once it has ended; finishGuide compares
     * against the literals 1 and 2.
     */
    var animationState = 0

    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.body_measure_guide
    }

    override fun bindViews() {
        val view = requireView()
        viewPager = view.findViewById(R.id.viewPager3)!!
        stageOneDot = view.findViewById(R.id.ivStage1)!!
        stageTwoDot = view.findViewById(R.id.ivStage2)!!
        stageThreeDot = view.findViewById(R.id.ivStage3)!!
        exitButton = view.findViewById(R.id.btn_exit)!!
        containerLayout = view.findViewById(R.id.containerConLayout)!!
        positiveButton = view.findViewById(R.id.btnPositive1)!!
        rootLayout = view.findViewById(R.id.cy_root)!!
        // A missing bundle gives 0, and Bundle.getInt also yields 0 for a missing key.
        initialStage = arguments?.getInt("bodyPart") ?: 0
    }

    override fun setupViews() {
        if (isAdded) {
            val alphaAnimator = ValueAnimator.ofInt(0, 127)
            alphaAnimator.setDuration(300L)
            alphaAnimator.addUpdateListener(BackgroundAlphaListener(this))
            alphaAnimator.start()
            
            // The layout starts one screen height below its place, so translating to 0 slides it
            // up in 300 ms, alongside the 0-to-127 animator.
            rootLayout.setY(DimensionUtils.getScreenHeight(requireContext()))
            rootLayout.setVisibility(View.VISIBLE)
            rootLayout.animate().translationY(0.0f).setDuration(300L).start()
        }
        
        viewPager.setAdapter(null)
        // With three pages, a limit of 2 keeps every page alive from any position.
        viewPager.setOffscreenPageLimit(2)
        
        val adapter = ExercisePagerAdapter(childFragmentManager)
        viewPager.setAdapter(adapter)
        
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateDots(position)
            }
        })
        
        // Dots are set up front because setCurrentItem fires onPageSelected only when the page
        // changes; with initialStage 1 the pager stays on page 0 and no callback comes.
        updateDots(DEFAULT_PAGE)
        
        stageOneDot.setOnClickListener(TabClickListener(0, this))
        stageTwoDot.setOnClickListener(ChoiceClickListener(this, 0))
        stageThreeDot.setOnClickListener(ActionClickListener2(this, 0))
        
        // One listener instance is shared by the exit button, the container and the positive
        // button.
        val clickListener = StepClickListener(this)
        // 0 opens page 1, 1 opens page 0, and any other value opens page 2; for example,
        // launch(manager, 5) starts on the third page.
        when (initialStage) {
            0 -> setPage(1)
            1 -> setPage(DEFAULT_PAGE)
            else -> setPage(2)
        }
        
        exitButton.setOnClickListener(clickListener)
        containerLayout.setOnClickListener(clickListener)
        positiveButton.setOnClickListener(clickListener)
    }

    // First call plays the exit animation; once it ends, the second call pops the guide off the back stack.
    override fun finishGuide() {
        if (animationState == 2) {
            // Pops only when the parent manager holds at least one fragment.
            val fragmentCount = parentFragmentManager.fragments.size
            if (fragmentCount > 0) {
                val manager = parentFragmentManager
                manager.popBackStack()
            }
        } else if (animationState == 0 && isAdded) {
            // Marking 1 right away makes repeated calls during the 300 ms exit do nothing.
            animationState = 1
            val alphaAnimator = ValueAnimator.ofInt(127, 0)
            alphaAnimator.setDuration(300L)
            alphaAnimator.addUpdateListener(BackgroundAlphaListener2(this))
            alphaAnimator.start()
            
            rootLayout.animate()
                .translationY(DimensionUtils.getScreenHeight(requireContext()))
                .setDuration(300L)
                .setListener(GuideAnimatorListener(this))
                .start()
            // Runs while the slide is still playing, so the dismiss listener hears of it before
            // the pop.
            onDismiss()
        }
    }

    /**
     * Clears all three dots, then fills the one for position; a position outside 0..2 leaves them
     * all unselected.
     */
    fun updateDots(position: Int) {
        stageOneDot.setImageResource(R.drawable.dot_not_selected)
        stageTwoDot.setImageResource(R.drawable.dot_not_selected)
        stageThreeDot.setImageResource(R.drawable.dot_not_selected)
        
        when (position) {
            0 -> stageOneDot.setImageResource(R.drawable.dot_selected)
            1 -> stageTwoDot.setImageResource(R.drawable.dot_selected)
            2 -> stageThreeDot.setImageResource(R.drawable.dot_selected)
        }
    }

    fun setPage(page: Int) {
        viewPager.setCurrentItem(page)
    }

    override fun onDismiss() {
        super.onDismiss()
        dismissListener?.onGuideDismissed()
    }

    object Launcher {
        /**
         * Returns the fragment so the caller can set dismissListener; page is stored under
         * "bodyPart" and read back in bindViews.
         */
        @JvmStatic
        fun launch(fragmentManager: FragmentManager, page: Int): ZalreTecGuideFragment {
            val fragment = ZalreTecGuideFragment()
            fragment.arguments = bundleOf("bodyPart" to page)
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.help_container, fragment, "javaClass")
            // Adds the transaction to the back stack without a name
            fragmentTransaction.addToBackStack(null)
            // commit schedules the transaction, so the fragment's views do not exist yet when
            // launch returns.
            fragmentTransaction.commit()
            return fragment
        }
    }
}

/*
 * Shows exercise details as a dimmed overlay built on BaseInfoFragment, with a two-page pager: an
 * animation preview and a video page. initViews inflates both pages and binds the lateinit views
 * that every later method reads, so it must run first. hideProgress then dims the background,
 * slides the detail panel up and fills in the repeat text, pager and tabs. The state field
 * controls dismissal: a back press in state 0 runs closeDetail, which slides the panel away, sets
 * STATE_CLOSED and calls onBackPressed again so the base class finishes. Switching pages moves
 * audio and watchStatus between animation and video.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.common.ui.base.listeners.BackClickListener
import app.common.ui.base.listeners.TabSelectListener
import app.common.ui.base.listeners.TabSetupRunnable

import calvavan.legsworkout.buttandleg.R

import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.google.android.material.tabs.TabLayout
import com.cylalor.workoutprocesslib.ui.BaseInfoFragment

import lib.workout.process.FragmentSwitcher
import common.workout.process.AppUtils
import common.workout.process.audio.AudioPlayer

class MyInfoFragment : BaseInfoFragment() {

  /**
   * Plays the exercise animation on the preview page; it is paused and resumed with the lifecycle
   * and released in onDestroy.
   */
  lateinit var animationView: ExercisePlayView

  /**
   * The video page; it and previewView become the pager's two pages, preview first and video
   * second.
   */
  lateinit var videoView: View

  lateinit var previewView: View

  /**
   * The panel that hideProgress slides in and closeDetail slides out.
   */
  lateinit var detailView: View

  lateinit var repeatTitleTv: TextView

  lateinit var repeatTv: TextView

  override fun initViews() {
    // Pages are inflated without a parent because the pager adapter adds them to the ViewPager
    // itself in instantiateItem.
    val inflater = LayoutInflater.from(requireActivity())
    videoView = inflater.inflate(R.layout.layout_info_video, null)
    previewView = inflater.inflate(R.layout.layout_info_preview, null)

    animationView = previewView.findViewById<ExercisePlayView>(R.id.action_view)!!
    // This container is looked up inside the video page, not in the fragment's own layout.
    webviewContainer = videoView.findViewById(R.id.info_webview_container)


    backButton = findView(R.id.info_btn_back)
    actionNameView = findView(R.id.info_tv_action_name) as TextView
    alternationView = findView(R.id.info_tv_alternation) as TextView
    introduceView = findView(R.id.info_tv_introduce) as TextView
    nativeAdLayout = findView(R.id.info_native_ad_layout) as ViewGroup


    watchVideoButton = findView(R.id.info_btn_watch_video)

    mainContainer = findView(R.id.info_main_container) as ConstraintLayout

    repeatTitleTv = findView(R.id.info_tv_repeat_title) as TextView
    repeatTv = findView(R.id.info_tv_repeat) as TextView



    detailView = findView(R.id.info_main_detail_container)
  }

  override fun hideProgress() {
    super.hideProgress()

    mainContainer.setOnClickListener(BackClickListener(this))

    adjustDetailHeight()

    // watchStatus 0 means the animation page is showing, so the current action plays at its
    // configured speed.
    if (watchStatus == 0) {
      animationView.play(workout.currentAction.actionId,
          VideoSpeedHelper.getSpeed(workout.currentAction.actionId));
    }

    if (isAdded){
      // Alternating actions show time as a duration, so a time of 30 becomes "30 s"; otherwise the
      // same 30 is shown as a repeat count.
      if (alternating) {
        repeatTitleTv.text = requireActivity().getString(R.string.duration)
        repeatTv.text = workout.currentAction.time.toString() + " s"
      } else {
        repeatTitleTv.text = requireActivity().getString(R.string.repeat)
        repeatTv.text = workout.currentAction.time.toString()
      }
    }


    // Runs on a later main-thread turn, so isAdded is checked again in case the fragment was
    // detached in between.
    Handler(Looper.getMainLooper()).post {
      if (isAdded) {
        // Background alpha rises from 0 to 127, about half-opaque black, over 300 ms; closeDetail
        // runs the reverse.
        val anim = ValueAnimator.ofInt(0, 127)
        anim.duration = 300
        anim.addUpdateListener {
          val progress = it.animatedValue as Int
          mainContainer.setBackgroundColor(Color.argb(progress, 0, 0, 0))
        }
        anim.start()
        // Placing the panel one screen height down and animating translationY to 0 slides it up
        // into its laid-out position.
        detailView.y = FragmentSwitcher.getScreenHeight(requireActivity()).toFloat()
        detailView.visibility = View.VISIBLE
        detailView.animate().translationY(0f).setDuration(300).start()
      }
    }

    // State 0 marks the panel as open, so the next back press starts closeDetail.
    state = 0

    if (isAdded) {
      // Cleared first so a repeated call does not add the pages twice; page 0 is the preview and
      // page 1 the video.
      pageViews.clear()
      pageViews.add(previewView)
      pageViews.add(videoView)
      requireView().findViewById<ViewPager>(R.id.view_pager)!!.adapter = pagerAdapter
      requireView().findViewById<ViewPager>(R.id.view_pager)!!.pageMargin =
          FragmentSwitcher.dpToPx(requireActivity(), 16f)
      requireView().findViewById<ViewPager>(R.id.view_pager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Page 0 resumes audio and pauses the video player; page 1 pauses audio and starts the
        // video. Audio is touched only when activityReady is true.
        override fun onPageSelected(position: Int) {
          if (position == 0) {
            if (activityReady.value) {
              AudioPlayer.Companion.getInstance().resume()
            }
            watchStatus = 0
            youtubeUtil?.pause()
          } else {
            if (activityReady.value) {
              AudioPlayer.Companion.getInstance().pause()
            }
            watchStatus = 1
            startVideo()
          }
        }
      })
    }

    // tabLayout
    if (isAdded) {
      AppUtils.getScaledSize(activity!!, 18f)
      val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)!!
      tabLayout.addOnTabSelectedListener(TabSelectListener(this))
      // Tab 0 is selected before setupWithViewPager links the tabs to the pages, whose titles come
      // from getPageTitle.
      val tab = tabLayout.getTabAt(0)
      tab?.select()
      tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
      Handler(Looper.getMainLooper()).post(TabSetupRunnable(this))
    }

  }

  /**
   * Orientation 2 is landscape, where the background takes 95% of the height. Otherwise the
   * percentage is the dialog_info_height dimension divided by 100, so a value of 80 gives 0.8.
   */
  fun adjustDetailHeight() {
    val newConfig = resources.configuration
    if(newConfig.orientation == 2) {
      (requireView().findViewById<View>(R.id.view_bg)!!.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = .95f
    } else {
      (requireView().findViewById<View>(R.id.view_bg)!!.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = resources.getDimension(R.dimen.dialog_info_height) / 100f
    }
  }

  /**
   * Has no body, so base-class calls to it do nothing here; pages are switched in onPageSelected.
   */
  override fun showVideoMode() {
  }

  override fun showAnimationMode() {
  }

  override fun initData() {
    super.initData()
    actionTitle = workout.getCurrentExercise().name
  }

  /**
   * STATE_CLOSING makes further back presses do nothing while the panel slides away, because
   * onBackPressed acts only in state 0 or STATE_CLOSED.
   */
  fun closeDetail() {
    if (!isAdded) {
      return
    }
    state = STATE_CLOSING
    val anim = ValueAnimator.ofInt(127, 0)
    anim.duration = 300
    anim.addUpdateListener {
      val progress = it.animatedValue as Int
      mainContainer.setBackgroundColor(Color.argb(progress, 0, 0, 0))
    }
    anim.start()
    detailView.animate().translationY(FragmentSwitcher.getScreenHeight(requireActivity())
        .toFloat()).setDuration(300).setListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator) {
      }

      // Calling onBackPressed again with STATE_CLOSED lets the base class do the real back
      // navigation.
      override fun onAnimationEnd(animation: Animator) {
        state = STATE_CLOSED
        onBackPressed()
      }

      override fun onAnimationCancel(animation: Animator) {
      }

      override fun onAnimationStart(animation: Animator) {
      }

    }).start()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Needs initViews to have run, because animationView is lateinit.
    animationView.release()
  }

  override fun onBackPressed() {
    // Audio resumes on every back press, including the first one, which only starts closing.
    if (activityReady.value) {
      AudioPlayer.Companion.getInstance().resume()
    }
    if (state == STATE_CLOSED) {
      super.onBackPressed()
    } else if (state == 0) {
      closeDetail()
    }
  }

  val pageViews: MutableList<View> = ArrayList()

  val pagerAdapter = ViewPagerAdapter()

  /**
   * Computed on its first read and then cached: if the fragment is not added at that moment, the
   * value stays false.
   */
  val activityReady = lazy {
    if (isAdded) {
      activity
      true
    } else {
      false
    }
  }

  inner class ViewPagerAdapter : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      // Each page's view serves as its own key, which is why instantiateItem returns the view.
      return view == `object`
    }

    override fun getCount(): Int {
      return pageViews.size
    }

    /**
     * Removes the view by its position in pageViews and ignores the object passed in.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      (container as ViewPager).removeView(pageViews[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      container as ViewPager
      container.addView(pageViews[position])
      return pageViews[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
      // Returns an empty title when detached, because getString needs the activity.
      return if (!isAdded) {
        ""
      } else {
        if (position == 0) {
          requireActivity().getString(R.string.animation)
        } else {
          requireActivity().getString(R.string.video_demo)
        }
      }
    }
  }

  override fun onPause() {
    super.onPause()
    animationView.pause()
  }

  override fun onResume() {
    super.onResume()
    // The animation resumes only while the animation page is showing.
    if (watchStatus == 0) {
      animationView.resume()
    }
  }

  /**
   * Cloning wp_fragment_info_detail and applying it resets the children's visibilities. So each
   * child's visibility is first saved by id, then restored after the layout is applied.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    if(!isAdded) {
      return
    }
    val group = requireView().findViewById<ConstraintLayout>(R.id.info_main_detail_container)!!
    val childCount = group.childCount
    for(i1 in 0..childCount - 1) {
      val childAt = group.getChildAt(i1)
      childVisibilities[childAt.id] = childAt.visibility
    }
    val set = ConstraintSet()
    set.clone(requireActivity(), R.layout.wp_fragment_info_detail)
    set.applyTo(detailView as ConstraintLayout)
    for ((key, value) in childVisibilities) {
      // If a saved id is missing from the new layout, findViewById!! throws; the error is printed
      // and the loop goes on.
      try {
        val view1 = requireView().findViewById<ConstraintLayout>(R.id.info_main_detail_container)!!.findViewById<View>(key)!!
        view1.visibility = value
      } catch (e: Throwable) {
        e.printStackTrace()
      }
    }
    adjustDetailHeight()
    mainContainer.setOnClickListener(BackClickListener(this))
  }

  override fun onStop() {
    super.onStop()
    animationView.pause()
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }
  /**
   * Maps child view id to visibility; entries from earlier changes stay in the map.
   */
  var childVisibilities = mutableMapOf<Int, Int>()
  /**
   * Panel states: 0 means open, STATE_CLOSING while it slides away, STATE_CLOSED once it is gone.
   */
  val STATE_CLOSING = 1
  val STATE_CLOSED = 2
  var state = 0
}

/*
 * Runs a four-page onboarding flow in a ViewPager and first checks part of the app signature
 * against a fixed value, calling SignatureVerifier.fail() on a mismatch or any exception.
 * setupViews records that the guide was opened, fits the top views under the status bar and
 * attaches the skip, next and back listeners, each of which gets this activity. Those listeners
 * and onBackPressed share currentPage and nextEnabled with the activity. updateStep then sets up
 * the bottom button for the page given: it gates pages 0 and 1 on a selection, and it moves the
 * StatusCenter observer so that only page 2 or page 3 reacts to status changes.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import adapter.GuidePagerAdapter
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.property.b_2
import androidx.fragment.app.Fragment
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import click.ClickHelper
import databinding.NewUserGuideBinding
import app.ui.callbacks.PrevPageClickListener as BackClickListener
import listener.GuidePageChangeListener
import app.ui.callbacks.NextPageClickListener
import listener.SkipClickListener
import zalretec.NewUserGuidePageListener as FlagPageChangeListener
import app.dailycard2.ExerciseStepFragment
import app.dailycard2.GuideFragment
import app.dailycard2.HeightGuideFragment
import pages.WeightGuideFragment
import prefs.AppPrefs
import screen.ScreenHelper
import security.SignatureVerifier
import settings.GuideSettings
import status.StatusCenter
import store.ConnectHelper
import userdata.UserSp as UnitPrefs
import util.StatusBarHelper
import java.util.Arrays
import kotlin.reflect.KProperty

class NewUserGuideActivity : BaseActivity() {
    /**
     * Index of the page being shown; only onBackPressed changes it here, and the page listeners
     * read and change it through the activity.
     */
    @JvmField var currentPage = 0

    /**
     * Whether the bottom button may move forward; updateStep sets it for each page, and it starts
     * true.
     */
    @JvmField var nextEnabled = true

    var isReady = false
    val binding by a_2 { activity: ComponentActivity -> NewUserGuideBinding.bind(b_2.b(activity)) }

    /**
     * The order must match the branches of updateStep: indexes 2 and 3 use hard casts, so putting
     * those fragments in other slots would throw a ClassCastException.
     */
    val fragmentList by lazy {
        listOf<Fragment>(
            GuideFragment(),
            WeightGuideFragment(),
            ExerciseStepFragment(),
            HeightGuideFragment()
        )
    }
    /**
     * Built over the same list instance, so the fragments that updateStep reaches into are the
     * ones the pager shows.
     */
    private val fragmentAdapter by lazy {
        GuidePagerAdapter(supportFragmentManager, fragmentList)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_new_user_guide
    }

    override fun setupViews() {
        // Compares part of the app signature with the expected value;
        // on even timestamps only a random-length prefix is compared.
        try {
            // A substring from 1034 to 1065 gives 31 characters; a shorter signature throws here,
            // and the catch below then calls fail().
            val signature = SignatureVerifier.getSignature(this@NewUserGuideActivity).substring(1034, 1065)
            val actual = signature.toByteArray()
            val expected = "8c25c49da6527803e9c1690e4c6ec12".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                // Worked example: 31 ASCII bytes give size / 2 = 15, so lastIndex is drawn from 0
                // to 14 and between 1 and 15 leading bytes are compared.
                val lastIndex = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > lastIndex) {
                        // This value xor 0x8000000 is zero, so only a full match of the prefix
                        // avoids fail(); a mismatch leaves 16, which stays nonzero.
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }

        ScreenHelper.setup(this@NewUserGuideActivity)
        AppPrefs.guideOpened = true
        GuideSettings.guideEntered = true
        GuideSettings.guideStarted = true
        StatusBarHelper.applyWindowStyle(this@NewUserGuideActivity)
        StatusBarHelper.applyStatusBarStyle(this@NewUserGuideActivity)
        StatusBarHelper.fitStatusBar(binding.ivBack)
        StatusBarHelper.fitStatusBar(binding.tvSkip)
        StatusBarHelper.fitStatusBar(binding.lyPosFlag)
        ClickHelper.setClick(binding.tvSkip, SkipClickListener(this@NewUserGuideActivity))
        binding.viewPager.apply {
            // A limit of 3 with four pages keeps every page alive, so the pickers and checkboxes
            // that updateStep uses are not torn down when the user leaves a page.
            offscreenPageLimit = 3
            adapter = fragmentAdapter
            addOnPageChangeListener(GuidePageChangeListener(this@NewUserGuideActivity))
            setScanScroll(false)
        }
        binding.lyPosFlag.apply {
            viewPager = binding.viewPager
            // The position indicator listens to the same pager, and updatePosition(0) marks the
            // first page before the user swipes.
            binding.viewPager.addOnPageChangeListener(FlagPageChangeListener(this))
            updatePosition(0)
        }
        // Paints the button for the starting page, since the page-change listener is not called
        // for the first page.
        updateStep(currentPage)
        binding.tvBtn.setOnClickListener(NextPageClickListener(this@NewUserGuideActivity))
        binding.ivBack.setOnClickListener(BackClickListener(this@NewUserGuideActivity))
    }

    fun updateStep(step: Int) {
        when (step) {
            0 -> {
                binding.tvBtn.text = getString(2131821278)
                val fragment = fragmentList[0] as? GuideFragment
                // When the cast fails, the elvis keeps the previous nextEnabled and leaves the
                // button background as it was.
                nextEnabled = fragment?.let {
                    if (it.selected) {
                        binding.tvBtn.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
                    } else {
                        binding.tvBtn.setBackgroundResource(R.drawable.bg_round_solid_eee_r_25)
                    }
                    it.selected
                } ?: nextEnabled
            }
            1 -> {
                binding.tvBtn.text = getString(2131821278)
                val fragment = fragmentList[1] as? WeightGuideFragment
                nextEnabled = fragment?.let {
                    if (it.hasSelection) {
                        binding.tvBtn.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
                    } else {
                        binding.tvBtn.setBackgroundResource(R.drawable.bg_round_solid_eee_r_25)
                    }
                    it.hasSelection
                } ?: nextEnabled
            }

            2 -> {
                // Drops the observer of page 3 so that a status change is handled only by page 2
                // while it is shown.
                StatusCenter.statusData.removeObservers(fragmentList[3] as HeightGuideFragment)
                binding.tvBtn.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
                binding.tvBtn.text = getString(2131821278)
                nextEnabled = true
                val fragment = fragmentList[2] as ExerciseStepFragment
                try {
                    fragment.weightPicker.getCurWeightData()
                    fragment.weightPicker.setCurUnit(UnitPrefs.getWeightUnit())
                    fragment.weightPicker.refresh()
                    // Seeding the switch needs a context, so it is skipped while the fragment is
                    // detached.
                    if (fragment.context != null) {
                        fragment.toggleSwitch.isChecked = androidx.lifecycle.u_2.f(fragment.context!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The fragment is the lifecycle owner, so the observer only receives values while
                // that fragment is started.
                StatusCenter.statusData.observe(fragment) {
                    fragment.handleStatus(it)
                }
            }
            3->{
                // Mirrors page 2: it removes that page's observer before attaching one for this
                // page.
                StatusCenter.statusData.removeObservers(fragmentList[2] as ExerciseStepFragment)
                binding.tvBtn.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
                // Uses a different text resource from the earlier pages, which marks this as the
                // last step.
                binding.tvBtn.text = getString(2131820945)
                nextEnabled = true
                val fragment = fragmentList[3] as HeightGuideFragment
                try {
                    fragment.heightPicker.getCurHeightData()
                    fragment.heightPicker.setCurUnit(UnitPrefs.getHeightUnit())
                    fragment.heightPicker.refresh()
                    if (fragment.context != null) {
                        fragment.checkBox.isChecked = androidx.lifecycle.u_2.f(fragment.context!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                StatusCenter.statusData.observe(fragment) {
                    // Guards against status values that arrive after the fragment has left the
                    // activity.
                    if (fragment.isAdded) {
                        fragment.dismissProgress()
                        // Status 0 checks the box and connects and syncs through the host
                        // activity; status 2 unchecks it; any other value only dismisses the
                        // progress.
                        when (it) {
                            0 -> {
                                fragment.checkBox.isChecked = true
                                try {
                                    val activity = fragment.getHostActivity()
                                    if (activity != null) {
                                        ConnectHelper.onConnected(activity)
                                        ConnectHelper.syncData(activity)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            2 -> {
                                fragment.checkBox.isChecked = false
                            }
                        }
                    }
                }
            }
        }
    }

    /** The callback type GuideStateObserver (R8's holder of the weight page's status observer) takes. */
    class StateCallback(block: (Int) -> Unit) : (Int) -> Unit by block

    /** The callback type GuideProgressObserver (R8's holder of the height page's status observer) takes. */
    class ProgressCallback(block: (Int) -> Unit) : (Int) -> Unit by block

    companion object {
        // the delegated properties of this screen (its view binding), read by the page-flow handlers
        @JvmField
        val properties: Array<KProperty<Any>> = arrayOf(NewUserGuideActivity::binding as KProperty<Any>)
    }

    override fun onBackPressed() {
        // Steps back one page until the first page, and only there does it hand back to the
        // default back behavior; the inner check always holds after a decrement from a positive
        // value.
        if (currentPage > 0) {
            currentPage--
            if (currentPage >= 0)
                binding.viewPager.setCurrentItem(currentPage)
        } else {
            super.onBackPressed()
        }
    }

}

/*
 * Screen for picking a replacement exercise: it shows the action held in
 * ReplaceState.currentAction with its name, amount and image, and lists the workout's actions in a
 * RecyclerView. onCreate first runs two signature checks, then reads the intent extra, creates the
 * adapter over the lazily loaded workout, and wires click listeners. Tapping a row stores its
 * position in both the activity and the adapter and enables the next button. Pressing back while
 * the mask is fully opaque runs animateOut instead of the default back handling. The
 * "close_dialog_exercise_info" event, the only key returned by getKeys, removes the exercise-info
 * dialog fragment.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.property.b_2
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.cylalor.workouthelper.vo.WorkoutVo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import actions.HideAnimationListener
import actions.NextClickListener
import actions.PostInitRunnable

import base.BaseActivity

import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.adapter.MyAllReplaceActionsAdapter

import cache.RecordHelper

import clicks.CancelClickListener
import clicks.MaskClickListener

import com.chad.library.adapter.base.BaseQuickAdapter

import app.daily.home.AnalyticsHelper
import library.workout.helper.WorkoutDataLoader as WorkoutLoader

import config.ImagePathConfig

import databinding.ActivityWorkoutReplaceBinding

import utils.DimensionUtils

import security.SignatureVerifier as SignatureGuard

import media.ExerciseImages

import replace.ReplaceState

import app.util2.DoubleUtils
import util.ViewFinder

import security.SignatureVerifier as SignatureCheck

import java.util.Arrays

class MyWorkoutReplaceActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {
    /**
     * Binding factory handed to a_2, following the same pattern as Binder2: views are checked in
     * order, and the last `id` assigned names the first one found missing.
     */
    val binding: ActivityWorkoutReplaceBinding by a_2 { activity: ComponentActivity ->
        val view = b_2.b(activity)
        // id of the view currently looked up, reported when it is missing
        var id = R.id.contentLy
        val contentLy = ViewBindings.findChildViewById<View>(view, R.id.contentLy) as ConstraintLayout?
        if (contentLy != null) {
            id = R.id.iv_current_exercise
            if ((ViewBindings.findChildViewById<View>(view, R.id.iv_current_exercise) as ImageView?) != null) {
                id = R.id.ly_fragment_container
                val lyFragmentContainer =
                    ViewBindings.findChildViewById<View>(view, R.id.ly_fragment_container) as FrameLayout?
                if (lyFragmentContainer != null) {
                    id = R.id.maskView
                    val maskView: View? = ViewBindings.findChildViewById<View>(view, R.id.maskView)
                    if (maskView != null) {
                        id = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
                        if (recyclerView != null) {
                            id = R.id.title_layout
                            if ((ViewBindings.findChildViewById<View>(view, R.id.title_layout) as LinearLayout?) != null) {
                                id = R.id.tv_cancel
                                val tvCancel = ViewBindings.findChildViewById<View>(view, R.id.tv_cancel) as AppCompatTextView?
                                if (tvCancel != null) {
                                    id = R.id.tv_current
                                    if ((ViewBindings.findChildViewById<View>(view, R.id.tv_current) as TextView?) != null) {
                                        id = R.id.tv_current_title
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.tv_current_title) as AppCompatTextView?) != null) {
                                            id = R.id.tv_group_title
                                            if ((ViewBindings.findChildViewById<View>(view, R.id.tv_group_title) as TextView?) != null) {
                                                id = R.id.tv_next
                                                val tvNext = ViewBindings.findChildViewById<View>(view, R.id.tv_next) as AppCompatTextView?
                                                if (tvNext != null) {
                                                    // the root view has to be a ConstraintLayout
                                                    view as ConstraintLayout
                                                    // Only six views are stored; iv_current_exercise,
                                                    // tv_current and tv_current_title are reached later
                                                    // through ViewFinder or findViewById, and
                                                    // title_layout and tv_group_title are only checked.
                                                    return@a_2 ActivityWorkoutReplaceBinding(
                                                        contentLy,
                                                        lyFragmentContainer,
                                                        maskView,
                                                        recyclerView,
                                                        tvCancel,
                                                        tvNext
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(
            "Missing required view with ID: " + resourceName
        )
    }
    /**
     * Loaded on first access, which is the adapter construction in onCreate.
     */
    private val workoutVo: WorkoutVo by lazy {
        WorkoutLoader.loadWorkoutWithEdits(ImagePathConfig.getInstance(), 100000, 0)
    }
    lateinit var adapter: MyAllReplaceActionsAdapter
    /**
     * These IDs are also required by the binding factory, so a layout lacking them already fails
     * when the binding is built.
     */
    private val titleText: TextView by ViewFinder.bindView(this, R.id.tv_current_title)
    private val currentExerciseImage: ImageView by ViewFinder.bindView(this, R.id.iv_current_exercise)
    /**
     * -1 means no row is chosen yet; onItemClick replaces it with the tapped position.
     */
    var selectedPosition = -1
    /**
     * Filled from the int extra under intentExtraKey ("day"), with a default of 0.
     */
    var extraIndex = 0

    /**
     * onEvent reacts only to this key.
     */
    override fun getKeys(): Array<String> {
        return arrayOf("close_dialog_exercise_info")
    }


    override fun onCreate() {
        AnalyticsHelper.attach(this)
        // compare part of the signature string against the expected value
        try {
            // Takes the 31 characters at indices 1371..1401 of the signature hex; a shorter string
            // makes substring throw, and the catch below treats that as a failure.
            val signature = SignatureCheck.signatureHex(this).substring(1371, 1402)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "a3854cb22ed041d0818bd603f29b3ed".toByteArray(Charsets.UTF_8)
            // On even milliseconds only a random prefix is compared. With 31 bytes, size/2 is 15,
            // so limit is 0..14 and indices 0..limit (1 to 15 bytes) are checked. A full match
            // ends with result 134217728, which equals 0x8000000, so the xor is 0; a mismatch sets
            // 16, giving a nonzero xor and a call to fail(). On odd milliseconds the whole array
            // is compared.
            if (System.currentTimeMillis() % 2L == 0L) {
                val limit = SignatureCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > limit) {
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
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        try {
            // Same check as above on characters 170..200; both aliases refer to the same
            // SignatureVerifier class.
            val signature = SignatureGuard.signatureHex(this).substring(170, 201)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "31153013060355040a130c44726f6a6".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2L == 0L) {
                val limit = SignatureGuard.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > limit) {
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
                    SignatureGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        intent.getLongExtra(intentExtraKey, 0L)
        // The same "day" key is read here as an int.
        extraIndex = intent.getIntExtra(intentExtraKey, 0)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = MyAllReplaceActionsAdapter(workoutVo)
        binding.recyclerView.setAdapter(adapter)
        // Registering the adapter as an observer means it must implement a lifecycle observer
        // type, so it receives this activity's lifecycle events.
        lifecycle.addObserver(adapter)
        adapter.setOnItemClickListener(this)
        val current = ReplaceState.currentAction
        // With no current action, or an actionId missing from exerciseVoMap, the header keeps its
        // layout defaults.
        if (current != null) {
            val actionVo = workoutVo.exerciseVoMap?.get(current.actionId)
            val actionFramesVo = workoutVo.actionFramesMap?.get(current.actionId)
            if (actionVo != null) {
                titleText.text = actionVo.name
                // A unit of "s" shows a formatted duration; any other unit shows a count, e.g.
                // time 12 becomes "x 12".
                val repeatText =
                    if (TextUtils.equals(current.unit, "s")) {
                        DoubleUtils.formatTime(current.time)
                    } else {
                        "x " + current.time
                    }
                findViewById<TextView>(R.id.tv_current)!!.text = repeatText
                Glide.with(this).load(ExerciseImages.imagePath(current.actionId))
                    .diskCacheStrategy(RecordHelper.cacheStrategy).into(currentExerciseImage)
            }
        }
        // Posting defers PostInitRunnable until after onCreate returns and the current main-thread
        // message finishes.
        Handler(Looper.getMainLooper()).post(PostInitRunnable(this))
        binding.tvNext.setOnClickListener(NextClickListener(this, 0))
        binding.tvCancel.setOnClickListener(CancelClickListener(this, 1))
        binding.maskView.setOnClickListener(MaskClickListener(this, 1))
    }

    override fun initData() {
    }

    override fun initToolbar() {
    }

    /**
     * Both animations take 300 ms. The content slides down by one full screen height, which moves
     * it below the visible area, and the attached listener receives the animation's end.
     */
    fun animateOut() {
        // Once the fade starts, alpha drops below 1, so a second back press during the animation
        // reaches super.onKeyDown.
        binding.maskView.animate().alpha(0f).setDuration(300).start()
        val transY = DimensionUtils.screenHeight(this)
        binding.contentLy.animate().translationY(transY).setListener(HideAnimationListener(this))
            .setDuration(300).start()
    }

    companion object {
        val intentExtraKey = "day"
    }

    override fun onEvent(event: String, vararg eventData: Any?) {
        if (event == "close_dialog_exercise_info") {
            val fragment = supportFragmentManager.findFragmentByTag(
                "DialogExerciseInfo"
            )
            if (fragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(fragment)
                // Allowing state loss keeps the commit from throwing when the event arrives after
                // the activity's state has been saved.
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * The `adapter` parameter shadows the field, which is why the field is reached through
     * this.adapter.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        binding.tvNext.setAlpha(1.0f)
        binding.tvNext.setEnabled(true)
        selectedPosition = position
        this.adapter.selectedPosition = selectedPosition
        // Rebinding every row lets each one redraw against the new selectedPosition.
        this.adapter.notifyDataSetChanged()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only while the mask is fully opaque; in every other case it falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.maskView.getAlpha() == 1.0f) {
            animateOut()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This layout must contain every view the binding factory requires.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_workout_replace
    }

}

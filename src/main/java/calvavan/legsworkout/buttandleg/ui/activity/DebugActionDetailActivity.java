/*
 * Shows the detail screen for one exercise action: its id and name, an animated image, a video, a
 * description and a list of tips. t() first adjusts the window and wires the back buttons, reads
 * the "actionIndex" extra, obtains the shared WorkoutProcessData instance, and only then calls
 * showAction, which depends on that data. showAction takes the action id from the process data's
 * current action. It then fills the views from the lazily built WorkoutVo and the process data's
 * tip lists. Views are fetched through findCachedViewById, which memoizes lookups by id. Static
 * accessors read and write actionIndex and read mData and the WorkoutVo from outside the instance.
 */
package calvavan.legsworkout.buttandleg.ui.activity;

import common.base.support.ui.util.UiHelper;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calvavan.legsworkout.buttandleg.R;

import app.main.core.ViewIds;
import app.main.core.ui.activity.ActionDetailWorkoutVoInitializer;
import app.main.core.ui.activity.ActionVideoTask;
import app.main.core.ui.activity.OpenVideoClickListener;
import app.main.core.ui.activity.TipItemClickListener;
import app.main.core.ui.activity.VideoInfoListener;
import app.main.core.ui.activity.VideoPreparedListener;
import app.main.core.ui.activity.WorkoutProcessCallback;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldadex.exercisevideodownloader.TextureVideoViewListView;
import com.zaldadex.workout.base.BaseActivity;
import com.cylalor.workouthelper.vo.WorkoutVo;

import lib.exercise.data.model.ExerciseTip;
import exercise.ExerciseVo;
import lib.workout.process.data.WorkoutProcessData;
import lib.workout.process.helper.ProcessHelper;
import lib.support.common.util.LazyFactory;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionDetailClickListener;

public final class DebugActionDetailActivity extends BaseActivity {
    /**
     * Taken from the "actionIndex" intent extra, 0 when the extra is absent; setActionIndex can
     * change it later.
     */
    public int actionIndex;
    public WorkoutProcessData mData;
    /**
     * Map from view id to View; stays null until the first lookup creates it.
     */
    public HashMap viewCache;
    /**
     * The initializer receives this activity, and its value is computed on the first getValue
     * call, which happens in showAction or getWorkoutVo.
     */
    public final Lazy workoutVoLazy = LazyFactory.lazy(new ActionDetailWorkoutVoInitializer(this));

    /**
     * Returns the cached view for id, or calls findViewById and stores the result. A null result
     * is stored too, but since get then returns null, the next call searches again instead of
     * keeping the miss.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the process helper's hold on this activity after the base teardown has run.
        ProcessHelper.Companion.getInstance().release(this);
    }

    /**
     * Layout resource handed to the base activity.
     */
    @Override
    public int q() {
        return R.layout.activity_debug_action_detail;
    }

    @Override
    public void t() {
        try {
            // Lay out into the display cutout with a translucent status bar
            if (Build.VERSION.SDK_INT >= 28) {
                Window window = this.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = 1;
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window = this.getWindow();
                // The attributes object changed above takes effect only once it is set back on the
                // window.
                window.setAttributes(attributes);
            }
        } catch (Exception e) {
            // A failure in window setup is only logged, and button and content setup still runs.
            e.printStackTrace();
        }

        // One listener class for all four buttons; the first argument selects the action
        ((ImageView)this.findCachedViewById(ViewIds.ivBack)).setOnClickListener(new ActionDetailClickListener(0, this));
        ((TextView)this.findCachedViewById(ViewIds.tvBack)).setOnClickListener(new ActionDetailClickListener(1, this));
        this.actionIndex = this.getIntent().getIntExtra("actionIndex", 0);
        // The callback is bound to this activity, and the instance must be stored in mData before
        // showAction runs, since showAction reads it at once.
        WorkoutProcessData data = WorkoutProcessData.getInstance(this, new WorkoutProcessCallback(this));
        this.mData = data;
        this.showAction(this.actionIndex);
        ((TextView)this.findCachedViewById(ViewIds.tvPre)).setOnClickListener(new ActionDetailClickListener(2, this));
        ((TextView)this.findCachedViewById(ViewIds.tvNext)).setOnClickListener(new ActionDetailClickListener(3, this));
    }

    /**
     * Shows the cover, attaches the video listeners and starts an Anko doAsync background task
     * that loads the video for the action. If the WorkoutVo's exercise map has no entry for the
     * id, the name, image, description, open-video button and tip list are left as they were.
     */
    public final void showAction(int index) {
        WorkoutProcessData data = this.mData;
        // The id comes from the process data's current action, not from the index argument.
        int actionId = data.getCurrentAction().actionId;
        ImageView cover = (ImageView)this.findCachedViewById(ViewIds.ivCover);
        cover.setVisibility(View.VISIBLE);
        ((TextureVideoViewListView)this.findCachedViewById(ViewIds.videoView)).setOnPreparedListener(new VideoPreparedListener(this));
        ((TextureVideoViewListView)this.findCachedViewById(ViewIds.videoView)).setOnInfoListener(new VideoInfoListener(this));
        org.jetbrains.anko.AsyncKt.doAsync(this, new ActionVideoTask(this, actionId));
        // The map is keyed by action id; a missing id yields null and skips the block below.
        ExerciseVo exercise = (ExerciseVo)((WorkoutVo)this.workoutVoLazy.getValue()).getExerciseVoMap().get(actionId);
        if (exercise != null) {
            TextView nameView = (TextView)this.findCachedViewById(ViewIds.actionNameTv);
            // For example, action 12 with exercise name "Squat" is shown as "12_Squat".
            nameView.setText(actionId + "_" + exercise.name);
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> gifRequest = UiHelper.loadImage(this, UiHelper.getImagePath(getWorkoutVo(this), actionId));
            // DATA caches the downloaded source bytes on disk rather than the resized result.
            gifRequest = gifRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
            gifRequest.into((ImageView)this.findCachedViewById(ViewIds.ivGif));
            TextView detailView = (TextView)this.findCachedViewById(ViewIds.tvDetail);
            detailView.setText(exercise.description);
            ((TextView)this.findCachedViewById(ViewIds.tvOpenVideo)).setOnClickListener(new OpenVideoClickListener(this, exercise));
            // Equipment tips come first, then the general tips. For example, 2 equipment tips and
            // 3 general tips give 5 rows, with the equipment ones at positions 0 and 1.
            List<String> tips = new ArrayList<>();
            Iterable equipmentTips = this.mData.currTipsEqui;
            for (ExerciseTip tip : (Iterable<ExerciseTip>)equipmentTips) {
                tips.add(tip.tips);
            }

            ArrayList<String> currTips = this.mData.currTips;
            tips.addAll(currTips);
            BaseQuickAdapter<String, BaseViewHolder> adapter = new TipAdapter(tips);
            RecyclerView recycler = (RecyclerView)this.findCachedViewById(ViewIds.tipRecycler);
            recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recycler = (RecyclerView)this.findCachedViewById(ViewIds.tipRecycler);
            recycler.setAdapter(adapter);
            ((RecyclerView)this.findCachedViewById(ViewIds.tipRecycler)).setHasFixedSize(true);
            // The click listener gets the same list as the adapter, so a clicked position indexes
            // the same tip.
            adapter.setOnItemClickListener(new TipItemClickListener(this, tips));
        }

    }

    /**
     * Static accessors give outside code the activity's index, process data and WorkoutVo.
     */
    public static final int getActionIndex(DebugActionDetailActivity activity) {
        return activity.actionIndex;
    }

    public static final void setActionIndex(DebugActionDetailActivity activity, int index) {
        activity.actionIndex = index;
    }

    public static final WorkoutProcessData getData(DebugActionDetailActivity activity) {
        return activity.mData;
    }

    public static final WorkoutVo getWorkoutVo(DebugActionDetailActivity activity) {
        return (WorkoutVo)activity.workoutVoLazy.getValue();
    }
}

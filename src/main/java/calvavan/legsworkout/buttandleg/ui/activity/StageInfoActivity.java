/*
 * Shows one of three stages, indexed 0 to 2. Each stage has description texts, before and after
 * body-fat images and labels, a stage label and a title. s() picks the starting index from the
 * "stage_index" extra, falling back to the stage stored in StagePrefs. t() then sets up the
 * window, posts the show runnable, wires the buttons and fills the views for that index. Each
 * showStage method sets stageIndex and every stage view, and updateNavButtons then dims the
 * buttons that would leave the range. Back presses post a hide runnable, and finish turns off the
 * window transition.
 */
package calvavan.legsworkout.buttandleg.ui.activity;

import common.base.support.ui.util.UiHelper;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import app.main.core.ViewIds;
import app.main.core.ui.activity.ContentHideRunnable;
import app.main.core.ui.activity.ContentShowRunnable;
import app.main.core.ui.activity.EstimateClickListener;

import com.zaldadex.workout.base.BaseActivity;

import lib.common.app.data.prefs.StagePrefs;

import java.util.HashMap;

import unnamed.StageInfoClickListener;

public final class StageInfoActivity extends BaseActivity {
    public HashMap viewCache;
    /**
     * 0, 1 and 2 select showStageOne, showStageTwo and showStageThree; any other value falls to
     * stage one in t's switch.
     */
    public int stageIndex;

    /**
     * Returns the cached view for id, or calls findViewById and stores it. A null result is
     * stored, but it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * The hide runnable is queued on the content view's message queue rather than run at once.
     */
    public final void animateContent() {
        RelativeLayout content = (RelativeLayout) this.findCachedViewById(ViewIds.contentLy);
        content.post(new ContentHideRunnable(this));
    }

    /**
     * First resets both buttons to full opacity and clickable, then dims and disables the end
     * ones. For example, index 0 disables previous, index 2 disables next, and index 1 leaves both
     * enabled. It reads stageIndex, so it must run after a showStage method has set it.
     */
    public final void updateNavButtons() {
        ImageView button = (ImageView) this.findCachedViewById(ViewIds.btnPreStage);
        button.setAlpha(1.0F);
        button = (ImageView) this.findCachedViewById(ViewIds.btnNextStage);
        button.setAlpha(1.0F);
        button = (ImageView) this.findCachedViewById(ViewIds.btnPreStage);
        button.setClickable(true);
        button = (ImageView) this.findCachedViewById(ViewIds.btnNextStage);
        button.setClickable(true);
        if (this.stageIndex == 0) {
            button = (ImageView) this.findCachedViewById(ViewIds.btnPreStage);
            button.setAlpha(0.2F);
            button = (ImageView) this.findCachedViewById(ViewIds.btnPreStage);
            button.setClickable(false);
        }

        if (this.stageIndex == 2) {
            button = (ImageView) this.findCachedViewById(ViewIds.btnNextStage);
            button.setAlpha(0.2F);
            button = (ImageView) this.findCachedViewById(ViewIds.btnNextStage);
            button.setClickable(false);
        }

    }

    /**
     * Sets stageIndex before filling the views but does not refresh the nav buttons; callers must
     * call updateNavButtons afterwards.
     */
    public final void showStageOne() {
        this.stageIndex = 0;
        TextView forWhom = (TextView) this.findCachedViewById(ViewIds.tvForWhomDes);
        // Html.fromHtml lets markup in the for-whom string render as styled text.
        forWhom.setText(Html.fromHtml(this.getString(R.string.for_whom_stage_1)));
        ((TextView) this.findCachedViewById(ViewIds.tvTargetDes)).setText(R.string.stage_target_stage_1);
        ((TextView) this.findCachedViewById(ViewIds.tvAfterFinishDes)).setText(R.string.when_you_finish_stage_1);
        ((ImageView) this.findCachedViewById(ViewIds.ivFatFrom)).setImageResource(R.drawable.img_bodyfat_44);
        ((ImageView) this.findCachedViewById(ViewIds.ivFatTo)).setImageResource(R.drawable.img_bodyfat_24);
        ((TextView) this.findCachedViewById(ViewIds.tvFromPercent)).setText(this.getString(R.string.body_fat_more_than_30));
        ((TextView) this.findCachedViewById(ViewIds.tvToPercent)).setText(this.getString(R.string.body_fat_20_to_30));
        ((TextView) this.findCachedViewById(ViewIds.tvStage)).setText(R.string.stage_1);
        ((TextView) this.findCachedViewById(ViewIds.tvStageTitle)).setText(R.string.burn_belly_fat);
    }

    /**
     * Same views as stage one, with stage two's texts and images and index 1; nav buttons are not
     * refreshed here either.
     */
    public final void showStageTwo() {
        this.stageIndex = 1;
        TextView forWhom = (TextView) this.findCachedViewById(ViewIds.tvForWhomDes);
        forWhom.setText(Html.fromHtml(this.getString(R.string.for_whom_stage_2)));
        ((TextView) this.findCachedViewById(ViewIds.tvTargetDes)).setText(R.string.stage_target_stage_2);
        ((TextView) this.findCachedViewById(ViewIds.tvAfterFinishDes)).setText(R.string.when_you_finish_stage_2);
        ((ImageView) this.findCachedViewById(ViewIds.ivFatFrom)).setImageResource(R.drawable.img_bodyfat_24);
        ((ImageView) this.findCachedViewById(ViewIds.ivFatTo)).setImageResource(R.drawable.img_bodyfat_14);
        ((TextView) this.findCachedViewById(ViewIds.tvFromPercent)).setText(this.getString(R.string.body_fat_20_to_30));
        ((TextView) this.findCachedViewById(ViewIds.tvToPercent)).setText(this.getString(R.string.body_fat_less_than_20));
        ((TextView) this.findCachedViewById(ViewIds.tvStage)).setText(R.string.stage_2);
        ((TextView) this.findCachedViewById(ViewIds.tvStageTitle)).setText(R.string.build_lean_abs);
    }

    /**
     * Same views with stage three's texts and images and index 2, the last stage, where
     * updateNavButtons disables next.
     */
    public final void showStageThree() {
        this.stageIndex = 2;
        TextView forWhom = (TextView) this.findCachedViewById(ViewIds.tvForWhomDes);
        forWhom.setText(Html.fromHtml(this.getString(R.string.for_whom_stage_3)));
        ((TextView) this.findCachedViewById(ViewIds.tvTargetDes)).setText(R.string.stage_target_stage_3);
        ((TextView) this.findCachedViewById(ViewIds.tvAfterFinishDes)).setText(R.string.when_you_finish_stage_3);
        ((ImageView) this.findCachedViewById(ViewIds.ivFatFrom)).setImageResource(R.drawable.img_bodyfat_14);
        ((ImageView) this.findCachedViewById(ViewIds.ivFatTo)).setImageResource(R.drawable.img_bodyfat_04);
        ((TextView) this.findCachedViewById(ViewIds.tvFromPercent)).setText(this.getString(R.string.body_fat_less_than_20));
        ((TextView) this.findCachedViewById(ViewIds.tvToPercent)).setText(this.getString(R.string.get_six_pack));
        ((TextView) this.findCachedViewById(ViewIds.tvStage)).setText(R.string.stage_3);
        ((TextView) this.findCachedViewById(ViewIds.tvStageTitle)).setText(R.string.ripped_six_pack_abs);
    }

    @Override
    public void onBackPressed() {
        this.animateContent();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations after finishing turns off the window transition.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public int q() {
        return R.layout.activity_stage_info;
    }

    @Override
    public void s() {
        Intent intent = this.getIntent();
        this.stageIndex = intent != null ? intent.getIntExtra("stage_index", StagePrefs.INSTANCE.getCurrentStage()) : StagePrefs.INSTANCE.getCurrentStage();
    }

    @Override
    public void t() {
        UiHelper.configureActivity(this, false);
        UiHelper.configureWindow(this, false);
        RelativeLayout contentLayout = (RelativeLayout) this.findCachedViewById(ViewIds.contentLy);
        UiHelper.configureView(contentLayout, false);
        RelativeLayout content = (RelativeLayout) this.findCachedViewById(ViewIds.contentLy);
        // Posted to the content view, so the show runnable runs from the message queue after t
        // returns.
        content.post(new ContentShowRunnable(this));
        ((LinearLayout) this.findCachedViewById(ViewIds.llEstimate)).setOnClickListener(new EstimateClickListener(this));
        // One listener class for close, previous and next; the first argument selects the action
        ((TextView) this.findCachedViewById(ViewIds.btnClose)).setOnClickListener(new StageInfoClickListener(0, this));
        ((ImageView) this.findCachedViewById(ViewIds.btnPreStage)).setOnClickListener(new StageInfoClickListener(1, this));
        ((ImageView) this.findCachedViewById(ViewIds.btnNextStage)).setOnClickListener(new StageInfoClickListener(2, this));
        // The switch below may change stageIndex, so the buttons are updated again afterwards. For
        // example, an extra of 7 first enables both buttons, then showStageOne sets 0, and the
        // second call disables previous.
        this.updateNavButtons();
        switch (this.stageIndex) {
            case 0:
            // Any index outside 0 to 2 shares the stage-one branch.
            default:
                this.showStageOne();
                break;
            case 1:
                this.showStageTwo();
                break;
            case 2:
                this.showStageThree();
        }

        this.updateNavButtons();
    }

    /**
     * Static accessors let outside code read and set stageIndex and run the animation, nav update
     * and stage display steps.
     */
    public static final int getStageIndex(StageInfoActivity activity) {
        return activity.stageIndex;
    }

    public static final void setStageIndex(StageInfoActivity activity, int index) {
        activity.stageIndex = index;
    }

    public static final void animateContentOf(StageInfoActivity activity) {
        activity.animateContent();
    }

    public static final void updateNavButtonsOf(StageInfoActivity activity) {
        activity.updateNavButtons();
    }

    public static final void showStageOneOf(StageInfoActivity activity) {
        activity.showStageOne();
    }

    public static final void showStageTwoOf(StageInfoActivity activity) {
        activity.showStageTwo();
    }

    public static final void showStageThreeOf(StageInfoActivity activity) {
        activity.showStageThree();
    }
}

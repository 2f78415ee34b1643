/*
 * Copies R.id values into plain static fields so the Java helpers can look views up through one
 * shared name. Every field is set straight from R.id, so if a field's id leaves the layouts, this
 * class stops compiling.
 */
package app.main.core;

import calvavan.legsworkout.buttandleg.R;

/**
 * Ids of the views the debug screens and the stage-info screen look up.
 */
public final class ViewIds {
    public static final int recyclerView = R.id.recyclerView;
    public static final int tvAllInfo = R.id.tvAllInfo;
    public static final int ivBack = R.id.ivBack;
    public static final int tvBack = R.id.tvBack;
    public static final int tvPre = R.id.tvPre;
    public static final int tvNext = R.id.tvNext;
    public static final int ivCover = R.id.ivCover;
    public static final int videoView = R.id.videoView;
    public static final int actionNameTv = R.id.actionNameTv;
    public static final int ivGif = R.id.ivGif;
    public static final int tvDetail = R.id.tvDetail;
    public static final int tvOpenVideo = R.id.tvOpenVideo;
    public static final int tipRecycler = R.id.tipRecycler;
    /**
     * The card that ContentShowRunnable and ContentHideRunnable move by its own height, up into
     * view and down out of it.
     */
    public static final int contentLy = R.id.contentLy;
    public static final int btnPreStage = R.id.btnPreStage;
    public static final int btnNextStage = R.id.btnNextStage;
    public static final int tvForWhomDes = R.id.tvForWhomDes;
    public static final int tvTargetDes = R.id.tvTargetDes;
    public static final int tvAfterFinishDes = R.id.tvAfterFinishDes;
    public static final int ivFatFrom = R.id.ivFatFrom;
    public static final int ivFatTo = R.id.ivFatTo;
    public static final int tvFromPercent = R.id.tvFromPercent;
    public static final int tvToPercent = R.id.tvToPercent;
    public static final int tvStage = R.id.tvStage;
    public static final int tvStageTitle = R.id.tvStageTitle;
    public static final int llEstimate = R.id.llEstimate;
    public static final int btnClose = R.id.btnClose;

    /**
     * Private, so no code outside the class can create one; it only carries the id fields.
     */
    private ViewIds() {
    }
}

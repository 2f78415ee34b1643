package app.main.core;

import calvavan.legsworkout.buttandleg.R;

/**
 * Ids of the views the debug screens look up.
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

    private ViewIds() {
    }
}

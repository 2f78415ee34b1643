/*
 * A tip cell that inflates a direction-specific layout and applies the theme's selectable
 * background. Taps on the whole cell and on its like button go to two listener objects, each of
 * which receives this view. setData binds one tip: it stores the tip for later use, styles the
 * title, shows the like state and loads the icon through Glide with a placeholder.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.likebutton.LikeButton;

import app.style.TextStyle;
import lib.content.explore.listener.SubTipClickListener;
import lib.content.explore.listener.SubTipLikeClickListener;
import vo.TipsInfo;
import app.util2.StringDecoder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 专栏子列表Cell
 */

public class SubTipView extends RelativeLayout {
    public ImageView iconView;
    public TextView titleView;
    /**
     * The last bound tip, which stays null until setData runs.
     */
    public TipsInfo item;

    /**
     * Set through setOnSubTipClickListener, and stays null if nothing registers.
     */
    public OnSubTipClickListener clickListener;
    public LikeButton likeButton;

    public SubTipView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public SubTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public SubTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        int layout = StringDecoder.isRtl(context) ? R.layout.explore_sub_tips_view_rtl : R.layout.explore_sub_tips_view;
        LayoutInflater.from(context).inflate(layout, this);
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray a = getContext().getTheme().obtainStyledAttributes(value.resourceId, attribute);
        setBackground(a.getDrawable(0));
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        likeButton = findViewById(R.id.prise_lbt);

        // Each handler gets this view, so it can read item and clickListener at tap time rather
        // than when the cell is built.
        setOnClickListener(new SubTipClickListener(this));
        likeButton.setOnClickListener(new SubTipLikeClickListener(this));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setData(TipsInfo item) {
        this.item = item;

        new TextStyle((String) null).apply(titleView);

        // Only 1 counts as liked, and any other value shows the button unliked. item must not be
        // null here.
        boolean liked = item.likeState == 1; // 是否收藏
        likeButton.setLiked(liked, false);

        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(getContext()).load((String) null);
        // DATA caches the fetched source bytes on disk rather than the resized results.
        request = request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
        // The placeholder shows while the image loads, and also stays in place if the load fails
        // and no error drawable is set.
        request = request.placeholder(R.drawable.explore_tips_sublist_item_placehoder);
        request = request.centerCrop();
        request.into(iconView);
    }

    public void setOnSubTipClickListener(OnSubTipClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * id identifies the tip, and isLiked in onLiked is an int flag rather than a boolean.
     */
    public interface OnSubTipClickListener {
        void onClick(int id);

        void onLiked(int id, int isLiked);
    }
}

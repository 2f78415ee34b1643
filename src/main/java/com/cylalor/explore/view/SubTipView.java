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

import lib.content.explore.ExploreUtils;
import lib.content.explore.listener.SubTipClickListener;
import lib.content.explore.listener.SubTipLikeClickListener;
import lib.content.explore.model.TipItem;
import lib.content.explore.util.LanguageUtils;
import h.f.a.d;
import h.f.a.i;

/**
 * 专栏子列表Cell
 */

public class SubTipView extends RelativeLayout {
    public ImageView iconView;
    public TextView titleView;
    public TipItem item;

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
        int layout = LanguageUtils.getInstance().isRtl(context) ? R.layout.explore_sub_tips_view_rtl : R.layout.explore_sub_tips_view;
        LayoutInflater.from(context).inflate(layout, this);
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray a = getContext().getTheme().obtainStyledAttributes(value.resourceId, attribute);
        setBackground(a.getDrawable(0));
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        likeButton = findViewById(R.id.prise_lbt);

        setOnClickListener(new SubTipClickListener(this));
        likeButton.setOnClickListener(new SubTipLikeClickListener(this));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setData(TipItem item) {
        this.item = item;

        ExploreUtils.wrapText(null).applyTo(titleView);

        boolean liked = item.liked == 1; // 是否收藏
        likeButton.setLiked(liked, false);

        d request = i.i(getContext()).b(null);
        request.y = h.f.a.p.i.b.SOURCE;
        request.q = R.drawable.explore_tips_sublist_item_placehoder;
        request.k();
        request.e(iconView);
    }

    public void setOnSubTipClickListener(OnSubTipClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnSubTipClickListener {
        void onClick(int id);

        void onLiked(int id, int isLiked);
    }
}

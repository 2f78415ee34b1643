package com.cylalor.likebutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Like toggle of a tip: a star, filled when liked; becoming liked with animation makes it bounce.
 */
public class LikeButton extends AppCompatImageView {

    public boolean liked = false;
    /** Whether the next {@link #updateState()} animates. */
    public boolean animating = false;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateState();
    }

    public void setLiked(boolean liked, boolean animate) {
        this.liked = liked;
        this.animating = animate;
        updateState();
    }

    /** Shows {@link #liked}, bouncing if {@link #animating} and liked. */
    public void updateState() {
        setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        animate().cancel();
        if (animating && liked) {
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }
}

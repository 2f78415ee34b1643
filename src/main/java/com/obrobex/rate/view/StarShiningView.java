/*
 * Draws only a sparkle bitmap beside the upper-right corner of a centred star area; the star
 * bitmap is used only for measuring. The sparkle is pulled inside the view's bounds, then placed
 * on a 45-degree diagonal from the centre at the smaller of the horizontal and vertical offsets.
 */
package com.obrobex.rate.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import lib.rate.res.DrawableRes;

/**
 *
 * 1. 五角星闪光View，单独一个
 */

public class StarShiningView extends View {

    public Bitmap starBitmap, shiningBitmap;
    public Paint paint;

    public void setRtl(boolean isRtl){
    }

    public StarShiningView(Context context) {
        super(context);
        init();
    }

    public StarShiningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarShiningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init(){
        starBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes.lib_rate_star);
        shiningBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes.lib_rate_shining_right);

        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;

        // These hold the x of the star's right edge and the y of its top edge.
        float shinningHalfWidth = centerX + starBitmap.getWidth() / 2.0f;
        float startTop = centerY - starBitmap.getHeight() / 2.0f;

        // Both clamps keep the sparkle inside the view; when there is no room above, startTop
        // becomes the sparkle height so that its top lands at 0.
        if(shinningHalfWidth + shiningBitmap.getWidth() > getWidth()){
            shinningHalfWidth = getWidth() - shiningBitmap.getWidth();
        }
        if(startTop - shiningBitmap.getHeight() < 0){
            startTop = shiningBitmap.getHeight();
        }

        //1. 根据widthPadding和HeightPadding的大小来确定画闪光的上还是下

        float sLeft;
        float sTop;
        // With centre (50,50), right edge 80 and top 30, dx 30 is larger than dy 20, so sTop is 30
        // and sLeft is 50+50-30 = 70.
        if(shinningHalfWidth - centerX > centerY - startTop){
            sTop = startTop;
            sLeft = centerX + centerY - startTop;
        }else {
            sTop = centerY - (shinningHalfWidth - centerX);
            sLeft = shinningHalfWidth;
        }


        // Subtracting the height puts the sparkle's bottom-left corner at (sLeft, sTop).
        canvas.drawBitmap(shiningBitmap, sLeft, sTop - shiningBitmap.getHeight(), paint);

    }
}

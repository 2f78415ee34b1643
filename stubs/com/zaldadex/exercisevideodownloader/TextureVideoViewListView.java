// Stand-in for the exercise video downloader library's TextureVideoViewListView (not served): only the members this app calls,
// on the platform VideoView.
package com.zaldadex.exercisevideodownloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class TextureVideoViewListView extends VideoView {
    public TextureVideoViewListView(Context context) {
        super(context);
    }

    public TextureVideoViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureVideoViewListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

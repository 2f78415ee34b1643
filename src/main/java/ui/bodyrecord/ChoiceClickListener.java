package ui.bodyrecord;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.activity.VideoSpeedActivity;

import dq.Intrinsics;
import app.util2.StringDecoder;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ChoiceClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0: { // shows the second page
                ZalreTecGuideFragment bmFragment = (ZalreTecGuideFragment) target;
                Intrinsics.checkNotNullParameter(bmFragment, StringDecoder.decode("MWgQc1cw", "HQpAB0OQ"));
                bmFragment.setPage(1);
                return;
            }
            default: { // leaves the video speed screen without a result
                VideoSpeedActivity videoSpeedActivity = (VideoSpeedActivity) target;
                VideoSpeedActivity.Companion companion = VideoSpeedActivity.Companion;
                Intrinsics.checkNotNullParameter(videoSpeedActivity, StringDecoder.decode("G2gYc2Uw", "8NoqAmvw"));
                videoSpeedActivity.setResult(0);
                videoSpeedActivity.onBackPressed();
                return;
            }
        }

    }
}

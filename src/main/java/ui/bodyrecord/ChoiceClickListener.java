/*
 * Handles a click for one of two owners chosen by type. With type 0 the target
 * ZalreTecGuideFragment moves to page index 1. With any other type the target VideoSpeedActivity
 * records a cancelled result and goes back. The target is stored as Object and cast on each click,
 * so it must be the class that its type expects.
 */
package ui.bodyrecord;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.activity.VideoSpeedActivity;

import kotlin.jvm.internal.Intrinsics;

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
                Intrinsics.checkNotNullParameter(bmFragment, "this$0");
                bmFragment.setPage(1);
                return;
            }
            default: { // leaves the video speed screen without a result
                VideoSpeedActivity videoSpeedActivity = (VideoSpeedActivity) target;
                VideoSpeedActivity.Companion companion = VideoSpeedActivity.Companion;
                Intrinsics.checkNotNullParameter(videoSpeedActivity, "this$0");
                // 0 is Activity.RESULT_CANCELED; it is set before onBackPressed, so the result is
                // already in place if going back finishes the activity.
                videoSpeedActivity.setResult(0);
                videoSpeedActivity.onBackPressed();
                return;
            }
        }

    }
}

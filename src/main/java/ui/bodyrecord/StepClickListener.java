package ui.bodyrecord;

import android.view.View;

import app.util2.StringDecoder;
import runtime.Intrinsics;

public final class StepClickListener implements View.OnClickListener {

    public final ZalreTecGuideFragment owner;

    public StepClickListener(ZalreTecGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ZalreTecGuideFragment guideFragment = owner;
        Intrinsics.checkNotNullParameter(guideFragment, StringDecoder.decode("MWgQc1cw", "nGmREi7a"));
        guideFragment.finishGuide();
    }
}

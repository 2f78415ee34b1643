/*
 * Click handler that ends the guide by calling finishGuide on its owning guide fragment; a null
 * owner makes the parameter check throw first.
 */
package ui.bodyrecord;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class StepClickListener implements View.OnClickListener {

    public final ZalreTecGuideFragment owner;

    public StepClickListener(ZalreTecGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ZalreTecGuideFragment guideFragment = owner;
        Intrinsics.checkNotNullParameter(guideFragment, "this$0");
        guideFragment.finishGuide();
    }
}

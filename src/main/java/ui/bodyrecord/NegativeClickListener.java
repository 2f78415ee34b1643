/*
 * Click listener tied to a BodyRecordPickerDialog that switches it back from the value layout to
 * the first layout.
 */
package ui.bodyrecord;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// type 0: BodyRecordPickerDialog's value step goes back to the measure choice
public final class NegativeClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public NegativeClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        BodyRecordPickerDialog self = (BodyRecordPickerDialog) target;
        // Throws at once on a null target, before any step is switched.
        Intrinsics.checkNotNullParameter(self, "this$0");
        // switchStep takes the layout being left first, then the one to show.
        self.switchStep(self.step2Layout, self.step1Layout);
    }
}

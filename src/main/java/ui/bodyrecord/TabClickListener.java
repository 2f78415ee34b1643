/*
 * With type 0, a click moves the target ZalreTecGuideFragment to page index 0; any other type does
 * nothing. The fragment is held as a Fragment and cast on click, so type 0 needs a
 * ZalreTecGuideFragment or the click throws ClassCastException.
 */
package ui.bodyrecord;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TabClickListener implements View.OnClickListener {
    public final int type;
    public final androidx.fragment.app.Fragment fragment;

    /**
     * The argument order differs from the sibling listeners: type comes first, then the fragment.
     */
    public TabClickListener(int type, androidx.fragment.app.Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        androidx.fragment.app.Fragment frag = this.fragment;
        switch (i) {
            case 0: { // shows the first page
                ZalreTecGuideFragment bmFragment = (ZalreTecGuideFragment) frag;
                Intrinsics.checkNotNullParameter(bmFragment, "this$0");
                bmFragment.setPage(0);
                return;
            }
            default:
                // the other owner (app.dailycard2.RestFragment) is not in this tree
                return;
        }

    }
}

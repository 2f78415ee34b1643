/*
 * Routes clicks from the guide's dots and close controls to a BodyGuideFragment, choosing the
 * behaviour from an action code fixed at construction.
 */
package calvavan.legsworkout.buttandleg.picker;

import android.view.View;

public final class StageClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public StageClickListener(int i, Object obj) {
        this.action = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0–2 call goToPage with the same number and code 3 calls onBackPressed. Any other
        // code throws a NullPointerException.
        int i = this.action;
        if (i == 0) {
            ((BodyGuideFragment) this.host).goToPage(0);
        } else if (i == 1) {
            ((BodyGuideFragment) this.host).goToPage(1);
        } else if (i == 2) {
            ((BodyGuideFragment) this.host).goToPage(2);
        } else if (i == 3) {
            ((BodyGuideFragment) this.host).onBackPressed();
        } else {
            throw null;
        }
    }
}

/*
 * Ties one SwitchableFragment to a click handler, so a tap on any view using this listener
 * refreshes that fragment.
 */
package app.dailycard2;

import android.view.View;

// OnClickListener that calls SwitchableFragment.refresh(owner, true) when clicked.
public final class ActionClickListener implements View.OnClickListener {
    public final SwitchableFragment owner;

    public ActionClickListener(SwitchableFragment switchableFragment) {
        this.owner = switchableFragment;
    }

    @Override
    public final void onClick(View view) {
        SwitchableFragment.refresh(this.owner, true);
    }
}

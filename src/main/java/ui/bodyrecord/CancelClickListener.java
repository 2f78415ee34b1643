/*
 * One click listener whose behavior is picked by type; target is cast to whatever class that type
 * expects.
 */
package ui.bodyrecord;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.adapter.ResultAdapter;
import dailycard.CardActionListener;

// type 1: the reminder card of the workout result opens the reminder setting (CardActionListener.save)
public final class CancelClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public CancelClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 1:
                // The cast throws ClassCastException if target is not a ResultAdapter, so type and
                // target must be paired at construction.
                ResultAdapter resultAdapter = (ResultAdapter) target;
                CardActionListener cardActionListener = resultAdapter.getListener();
                // With no listener set on the adapter, the click does nothing.
                if (cardActionListener != null) {
                    cardActionListener.save();
                }
                return;
            // Any other type ignores the click.
            default:
                return;
        }
    }
}

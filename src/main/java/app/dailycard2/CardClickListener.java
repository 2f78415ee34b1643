/*
 * On a tap, opens a dialog through DialogHelper whose action is a CardActionRunnable built from
 * the fragment's activity, the card captured at construction and a shared success callback.
 */
package app.dailycard2;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.billing.CardActionRunnable;
import checks.Intrinsics;
import dialogs.DialogHelper;

// Click listener on a card view that passes the activity, the card and a success callback to DialogHelper.
public final class CardClickListener implements View.OnClickListener {
    public final DailyCardFragment fragment;
    public final CardView cardView;

    public CardClickListener(DailyCardFragment dailyCardFragment, CardView cardView) {
        this.fragment = dailyCardFragment;
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View view) {
        int initialIndex = DailyCardFragment.initialIndex;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // L0() supplies the activity, and the parameter check below throws if it returns null, so
        // the click fails instead of showing a dialog.
        Activity activity = this.fragment.L0();
        Intrinsics.checkNotNullExpressionValue(this.cardView, "fitPermissionRoot");
        // The success callback is the single shared UnitProvider instance rather than a new object
        // per click.
        DailyCardFragment.UnitProvider unitProvider = DailyCardFragment.UnitProvider.instance;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(unitProvider, "success");
        DialogHelper.show(activity, new CardActionRunnable(activity, cardView, unitProvider));
    }
}

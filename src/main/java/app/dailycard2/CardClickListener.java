package app.dailycard2;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.billing.CardActionRunnable;
import checks.Intrinsics;
import dialogs.DialogHelper;
import app.util2.StringDecoder;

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
        Intrinsics.checkNotNullParameter(this.fragment, StringDecoder.decode("MWgQc1cw", "SucTx0zo"));
        Activity activity = this.fragment.L0();
        Intrinsics.checkNotNullExpressionValue(this.cardView, StringDecoder.decode("I2kNUBZyPmkQcwxvDVIjb3Q=", "cWVbRnR5"));
        DailyCardFragment.UnitProvider unitProvider = DailyCardFragment.UnitProvider.instance;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(unitProvider, "success");
        DialogHelper.show(activity, new CardActionRunnable(activity, cardView, unitProvider));
    }
}

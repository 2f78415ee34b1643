/*
 * A click action for the daily screen's chart cards: chartType 0 starts the workout-data detail
 * screen and 1 starts the calories detail screen, each built by the daily router and started from
 * the owning DailyFragment.
 */
package com.zaldadex.daily;

import androidx.cardview.widget.CardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import lib.core.daily.router.RouterProvider;

public final class ChartCardAction extends Lambda<Unit> implements Function1<CardView, Unit> {
    @Override
    public final Unit invoke(CardView view) {
        switch (chartType) {
            case 0:
                ((DailyFragment) owner).startActivity(RouterProvider.getDailyRouter().getWorkoutDataDetailIntent(((DailyFragment) owner).getMActivity()));
                return Unit.INSTANCE;
            case 1:
                ((DailyFragment) owner).startActivity(RouterProvider.getDailyRouter().getCaloriesDetailIntent(((DailyFragment) owner).getMActivity()));
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public ChartCardAction(int id, Object owner) {
        // Passes an arity of 1, matching the single CardView argument.
        super(1);
        this.chartType = id;
        this.owner = owner;
    }

    public final int chartType;
    /**
     * The owner is cast to DailyFragment on every click, so it must be one.
     */
    public final Object owner;
}

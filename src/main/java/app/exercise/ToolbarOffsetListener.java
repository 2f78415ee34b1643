/*
 * Updates the exercise screen's toolbar as its AppBarLayout collapses and expands. Past half of
 * the scroll range it shows a black back icon, black tint and an upper-cased title; otherwise it
 * shows the white style with an empty title. It reports each state to AnalyticsHelper and
 * reapplies the whole style on every offset change.
 */
package app.exercise;

import androidx.appcompat.widget.Toolbar;

import app.daily.home.AnalyticsHelper;

import calvavan.legsworkout.buttandleg.R;

import com.google.android.material.appbar.AppBarLayout;

import app.billing.LanguageUtil;

import model.TitleInfo;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ExerciseActivity activity;
    public final TitleInfo titleInfo;

    public ToolbarOffsetListener(ExerciseActivity activity, TitleInfo titleInfo) {
        this.activity = activity;
        this.titleInfo = titleInfo;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // More than half collapsed: dark icons and a title
        if (Math.abs(((float) verticalOffset) / appBarLayout.getTotalScrollRange()) > 0.5d) {
            Toolbar toolbar = this.activity.getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_toolbar_back_black);
            }
            AnalyticsHelper.onToolbarCollapsed(this.activity);
            ExerciseActivity.tintToolbar(this.activity.getToolbar(), this.activity.getResources().getColor(R.color.black));
            TitleInfo titleInfo = this.titleInfo;
            // Titles with an index show the day_index string with a 1-based number: index 2 shows
            // as "3".
            if (LanguageUtil.hasIndex(titleInfo.type)) {
                Toolbar toolbar2 = this.activity.getToolbar();
                if (toolbar2 != null) {
                    Object[] objArr = new Object[1];
                    Integer num = titleInfo.index;
                    objArr[0] = String.valueOf(num.intValue() + 1);
                    String string = this.activity.getString(R.string.day_index, objArr);
                    String upperCase = string.toUpperCase();
                    toolbar2.setTitle(upperCase);
                    return;
                }
                return;
            }
            Toolbar toolbar3 = this.activity.getToolbar();
            if (toolbar3 != null) {
                String str = titleInfo.name;
                String upperCase2 = str.toUpperCase();
                toolbar3.setTitle(upperCase2);
                return;
            }
            return;
        }
        // At half collapsed or less the toolbar returns to the white style.
        Toolbar toolbar4 = this.activity.getToolbar();
        if (toolbar4 != null) {
            toolbar4.setNavigationIcon(R.drawable.ic_toolbar_back);
        }
        AnalyticsHelper.onToolbarExpanded(this.activity);
        ExerciseActivity.tintToolbar(this.activity.getToolbar(), this.activity.getResources().getColor(R.color.white));
        Toolbar toolbar5 = this.activity.getToolbar();
        if (toolbar5 != null) {
            toolbar5.setTitle("");
        }
    }
}

package app.style;

import android.view.View;

import click.ClickHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Layout values shared by all explore modules.
 */
public final class ExploreConfig {

    private static ExploreConfig instance;

    /** Left and right margin of a module on the page, in dp. */
    public int margin = 16;

    /** The same margin under the names the modules read it by. */
    public int sideMargin = margin, marginLeft = margin, leftMargin = margin, pageWidth = margin;

    private ExploreConfig() {
    }

    public static synchronized ExploreConfig getInstance() {
        if (instance == null) {
            instance = new ExploreConfig();
        }
        return instance;
    }

    public static ExploreConfig instance() {
        return getInstance();
    }

    /** Runs the action when the view is clicked. */
    public static void setClickListener(View view, Function1<? super View, Unit> action) {
        ClickHelper.setClickListener(view, action);
    }
}

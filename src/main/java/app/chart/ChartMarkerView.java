package app.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import ia.h;

import ja.j_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

@SuppressLint(value = "ViewConstructor")
public final class ChartMarkerView extends h {

    public final TextView contentView;

    public ChartMarkerView (Context c) {
        super(c, R.layout.custom_marker_view);

        contentView = (TextView) findViewById(R.id.tvContent);
    }


    // updates the shown value for the highlighted entry
    @Override
    public final void b( j_2 e, la.c_2 highlight) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        String pattern = "###.#";
        decimalFormat.applyPattern(pattern);

        if (e instanceof ja.g_2) {

            contentView.setText(decimalFormat.format(0.0F));

        } else {

            contentView.setText(decimalFormat.format(e.a()));
        }

        super.b(e, highlight);
    }

    @Override
    public ra.c_2 getOffset() {
        return new ra.c_2(-(getWidth() / 2), -getHeight() - ra.f_2.c(10));
    }

}

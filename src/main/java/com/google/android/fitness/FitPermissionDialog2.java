package com.google.android.fitness;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import calvavan.legsworkout.buttandleg.R;

import kotlin.text.StringsKt;

public final class FitPermissionDialog2 extends AppCompatDialog {

    public ResultCallback callback;

    public FitPermissionDialog2(Context context) {
        super(context);
        // Feature 1 is FEATURE_NO_TITLE. It is requested before onCreate sets content.
        requestWindowFeature(1);
        supportRequestWindowFeature(1);
    }

    @Override
    public void onBackPressed() {
        // Dismisses first, then notifies onCancel. Because outside taps are disabled, only back
        // reaches here.
        super.onBackPressed();
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fit_permission_2);
        setCanceledOnTouchOutside(false);
        TextView itConfirm = (TextView) findViewById(R.id.btnConfirm);
        TextView itStillNeed = (TextView) findViewById(R.id.btnStillNeed);
        if (itConfirm != null) {
            // Index 0 maps to onConfirm and 1 to onStillNeed in ConfirmStillNeedClickListener.
            itConfirm.setOnClickListener(new ConfirmStillNeedClickListener(0, this));
        }
        if (itStillNeed != null) {
            itStillNeed.setOnClickListener(new ConfirmStillNeedClickListener(1, this));
        }
        TextView itDes = (TextView) findViewById(R.id.tvDes);
        String string = getContext().getString(R.string.dont_need_synchronization_confirm);
        // Render bold parts of the message in red
        String htmlText = StringsKt.replace(StringsKt.replace(string, "<b>", "<font color=\"#FF0000\">", false), "</b>", "</font>", false);
        // If tvDes is absent, the text is still built but not shown.
        if (itDes != null) {
            itDes.setText(Html.fromHtml(htmlText));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                // Full width and content height, over a transparent background.
                window2.setLayout(-1, -2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ResultCallback {
        void onCancel();

        void onConfirm();

        void onStillNeed();
    }
}

package com.google.android.fitness;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import calvavan.legsworkout.buttandleg.R;

public final class FitPermissionDialog1 extends AppCompatDialog {

    public ResultCallback callback;

    public FitPermissionDialog1(Context context) {
        super(context);
        // Feature 1 is FEATURE_NO_TITLE. It is requested on both the platform and support paths
        // before onCreate sets content.
        requestWindowFeature(1);
        supportRequestWindowFeature(1);
    }

    @Override
    public void onBackPressed() {
        // The super call dismisses the dialog, then onCancel runs. Outside taps are disabled, so
        // back is the only cancel path.
        super.onBackPressed();
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fit_permission_1);
        setCanceledOnTouchOutside(false);
        TextView itTitle = (TextView) findViewById(R.id.tvTitle);
        if (itTitle != null) {
            // Overrides whatever title text the layout declares.
            itTitle.setText(R.string.height_weight_sync_failed);
        }
        TextView itNext = (TextView) findViewById(R.id.btnNext);
        if (itNext != null) {
            itNext.setOnClickListener(new NextDontNeedClickListener(0, this));
        }
        TextView textView2 = (TextView) findViewById(R.id.btnDontNeed);
        if (textView2 != null) {
            textView2.setOnClickListener(new NextDontNeedClickListener(1, this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getWindow();
            if (window != null) {
                // A transparent background leaves only the layout's own drawing visible.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                window2.setLayout(-1, -2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ResultCallback {
        void onCancel();

        void onDontNeed();

        void onNext();
    }
}

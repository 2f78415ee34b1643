package app.dailycard2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CompoundButton;

import app.googlefit.GoogleFitManager;
import calvavan.legsworkout.buttandleg.R;
import kotlin.Lazy;

/**
 * The Google Fit switch of the height guide page: connects Fit when off, disconnects it when on, with a
 * loading dialog until the status comes back. (The height-page branch of app.daily.home.SwitchClickListener,
 * whose other branches belong to the daily screens.)
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        HeightGuideFragment fragment = (HeightGuideFragment) target;
        CompoundButton syncSwitch = fragment.checkBox;
        boolean checked = syncSwitch.isChecked();
        fragment.dismissProgress();
        ProgressDialog dialog = ProgressDialog.show(fragment.requireActivity(), null, fragment.getString(R.string.loading));
        fragment.setProgressDialog(dialog);
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        Lazy<GoogleFitManager> fitManager = fragment.getFitManager();
        try {
            if (!checked) {
                fitManager.getValue().connect(fragment);
            } else {
                fitManager.getValue().disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}

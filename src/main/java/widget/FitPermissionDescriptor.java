package widget;

import calvavan.legsworkout.buttandleg.R;

import row.RowItem;

/** The profile's Google Fit row: shown once Fit may read and write the height and weight ([mFitEnabled]). */
public class FitPermissionDescriptor extends RowItem {

    public boolean mFitEnabled;

    public FitPermissionDescriptor() {
        super(R.id.me_profile_fit_permission);
    }
}

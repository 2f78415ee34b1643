package widget;

import calvavan.legsworkout.buttandleg.R;

import profile.ProfileItem;

/** The profile's Google Fit row: shown once Fit may read and write the height and weight ([mFitEnabled]). */
public class FitPermissionDescriptor extends ProfileItem {

    public boolean mFitEnabled;

    public FitPermissionDescriptor() {
        super(R.id.me_profile_fit_permission);
    }
}

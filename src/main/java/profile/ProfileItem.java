package profile;

import setting.SettingItem;

/** A profile row that the profile's menu factory shows as a ProfileItemView (the Google Fit row). */
public class ProfileItem extends SettingItem {

    public ProfileItem(int id) {
        super(id);
    }
}

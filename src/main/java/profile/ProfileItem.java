package profile;

import row.RowItem;

/** A profile row that the profile's menu factory shows as a ProfileItemView (the Google Fit row). */
public class ProfileItem extends RowItem {

    public ProfileItem(int id) {
        super(id);
    }
}

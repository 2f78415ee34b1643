/*
 * Row data for the version line, always using R.id.me_version as its id, with the text to show.
 */
package app.settings.row;

import calvavan.legsworkout.buttandleg.R;

import row.RowItem;

public final class VersionRowItem extends RowItem {

    public VersionRowItem() {
        super(R.id.me_version);
    }

    public String versionText;
}

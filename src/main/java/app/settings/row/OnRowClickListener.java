/*
 * Callbacks from rows: an item click by id, and a toggle row's checked state.
 */
package app.settings.row;

public interface OnRowClickListener {
    void onItemClick(int id);

    void onToggleChanged(int id, boolean isChecked);

}

package com.zj.lib.setting.view;

/**
 * Told when a row of a {@link ContainerView} is clicked or its toggle is tapped.
 */
public interface ContainerEventListener {
    void onItemClick(int id);

    void onToggleChanged(int id, boolean isChecked);
}

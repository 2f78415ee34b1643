package com.zj.lib.setting.base;

import com.zj.lib.setting.view.ContainerView;

/**
 * A screen that shows its settings in a {@link ContainerView}.
 */
public interface ContainerViewHost {
    ContainerView getContainerView();

    void showLoading(boolean isLoading);
}

// View binding of res/layout/activity_general_settings.xml, written by hand in place of the class the view-binding compiler generated.
package com.zaldadex.workout.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.property.LayoutRoot;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.setting.view.ContainerView;
import calvavan.legsworkout.buttandleg.R;

public final class ActivityGeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContainerView mContainerView;

  private ActivityGeneralSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ContainerView mContainerView) {
    this.rootView = rootView;
    this.mContainerView = mContainerView;
  }

  /** Binds views already looked up; the root is the top view of the layout they belong to. */
  public ActivityGeneralSettingsBinding(@NonNull ContainerView mContainerView) {
    this((RelativeLayout) LayoutRoot.of(mContainerView), mContainerView);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    missingId: {
      id = R.id.mContainerView;
      ContainerView mContainerView = rootView.findViewById(id);
      if (mContainerView == null) {
        break missingId;
      }

      return new ActivityGeneralSettingsBinding((RelativeLayout) rootView, mContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

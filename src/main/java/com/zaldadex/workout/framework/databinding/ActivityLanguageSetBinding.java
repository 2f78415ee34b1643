// View binding of res/layout/activity_language_set.xml, written by hand in place of the class the view-binding compiler generated.
package com.zaldadex.workout.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.property.LayoutRoot;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import calvavan.legsworkout.buttandleg.R;

public final class ActivityLanguageSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  private ActivityLanguageSetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
  }

  /** Binds views already looked up; the root is the top view of the layout they belong to. */
  public ActivityLanguageSetBinding(@NonNull RecyclerView mRecyclerView) {
    this((LinearLayout) LayoutRoot.of(mRecyclerView), mRecyclerView);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSetBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      return new ActivityLanguageSetBinding((LinearLayout) rootView, mRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

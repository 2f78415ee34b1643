// View binding of res/layout/activity_debug.xml, written by hand in place of the class the view-binding compiler generated.
package com.zaldadex.workout.debuglab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import com.zj.lib.setting.view.ContainerView;
import calvavan.legsworkout.buttandleg.R;

/**
 * Holds the root LinearLayout and the ContainerView of the debug layout; getRoot returns the same
 * root view that bind received.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContainerView mContainerView;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull ContainerView mContainerView) {
    this.rootView = rootView;
    this.mContainerView = mContainerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added to the parent by hand, so bind gets the
    // layout's own top view. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // A labeled block: when the view is found, the method returns from inside it. When it is
    // missing, control breaks out to the code after the block, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.mContainerView;
      ContainerView mContainerView = rootView.findViewById(id);
      if (mContainerView == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityDebugBinding((LinearLayout) rootView, mContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

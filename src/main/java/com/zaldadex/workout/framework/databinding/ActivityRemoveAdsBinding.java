// View binding of res/layout/activity_remove_ads.xml, written by hand in place of the class the view-binding compiler generated.
package com.zaldadex.workout.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import calvavan.legsworkout.buttandleg.R;

/**
 * Binds a layout whose root must be a LinearLayout holding the TextView found by id removeAdBtn;
 * the root and that view are kept as handed in, with no copies.
 */
public final class ActivityRemoveAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView removeAdBtn;

  private ActivityRemoveAdsBinding(@NonNull LinearLayout rootView, @NonNull TextView removeAdBtn) {
    this.rootView = rootView;
    this.removeAdBtn = removeAdBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself only when asked, so the binding's
    // root is always the inflated view and not the parent; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_remove_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveAdsBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // Each required lookup sets id before it runs, so breaking out of this block leaves id
    // pointing at the view that was not found, and the code after the block turns it into its
    // resource name for the message.
    missingId: {
      id = R.id.removeAdBtn;
      TextView removeAdBtn = rootView.findViewById(id);
      if (removeAdBtn == null) {
        break missingId;
      }

      // The cast needs the root view to be a LinearLayout, or it throws ClassCastException.
      return new ActivityRemoveAdsBinding((LinearLayout) rootView, removeAdBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

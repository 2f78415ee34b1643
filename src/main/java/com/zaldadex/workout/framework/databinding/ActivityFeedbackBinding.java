// View binding of res/layout/activity_feedback.xml, written by hand in place of the class the view-binding compiler generated.
package com.zaldadex.workout.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.property.LayoutRoot;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import calvavan.legsworkout.buttandleg.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final TextView btnSend;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etFeedback, @NonNull TextView btnSend) {
    this.rootView = rootView;
    this.etFeedback = etFeedback;
    this.btnSend = btnSend;
  }

  /** Binds views already looked up; the root is the top view of the layout they belong to. */
  public ActivityFeedbackBinding(@NonNull TextView btnSend, @NonNull EditText etFeedback) {
    this((LinearLayout) LayoutRoot.of(btnSend), etFeedback, btnSend);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    missingId: {
      id = R.id.btnSend;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etFeedback;
      EditText etFeedback = rootView.findViewById(id);
      if (etFeedback == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, etFeedback, btnSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

// View binding of res/layout/activity_me_profile.xml, written by hand in place of the class the view-binding compiler generated.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.property.LayoutRoot;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.setting.view.GroupView;
import calvavan.legsworkout.buttandleg.R;

public final class ActivityMeProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupView mGroupView;

  private ActivityMeProfileBinding(@NonNull LinearLayout rootView, @NonNull GroupView mGroupView) {
    this.rootView = rootView;
    this.mGroupView = mGroupView;
  }

  /** Binds views already looked up; the root is the top view of the layout they belong to. */
  public ActivityMeProfileBinding(@NonNull GroupView mGroupView) {
    this((LinearLayout) LayoutRoot.of(mGroupView), mGroupView);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_me_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeProfileBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    missingId: {
      id = R.id.mGroupView;
      GroupView mGroupView = rootView.findViewById(id);
      if (mGroupView == null) {
        break missingId;
      }

      return new ActivityMeProfileBinding((LinearLayout) rootView, mGroupView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

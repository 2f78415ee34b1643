// View binding of res/layout/activity_debug_ad.xml, written by hand in place of the class the view-binding compiler generated.
package databinding;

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
 * Binding of activity_debug_ad: its LinearLayout root and the single ContainerView inside it.
 */
public final class ActivityDebugAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContainerView containerView;

  private ActivityDebugAdBinding(@NonNull LinearLayout rootView, @NonNull ContainerView containerView) {
    this.rootView = rootView;
    this.containerView = containerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent by hand when attachToParent is true; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_debug_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugAdBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // With one required view, the block holds a single check; a null lookup breaks out to the
    // error below.
    missingId: {
      id = R.id.containerView;
      ContainerView containerView = rootView.findViewById(id);
      if (containerView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a view with another root type throws
      // ClassCastException.
      return new ActivityDebugAdBinding((LinearLayout) rootView, containerView);
    }
    // The message carries the full resource name, in the form package:id/containerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

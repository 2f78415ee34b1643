// View binding of res/layout/activity_splash.xml, written by hand in place of the class the view-binding compiler generated.
package calvavan.legsworkout.buttandleg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import calvavan.legsworkout.buttandleg.R;

/**
 * Holds the splash layout's root and its four child views. bind finds them once, so callers read
 * fields instead of looking the views up.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View animationView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoView, @NonNull TextView titleView, @NonNull View animationView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.logoView = logoView;
    this.titleView = titleView;
    this.animationView = animationView;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand. This way bind receives the layout's
    // own root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // The labeled block sends every failed lookup to one shared error path. id holds the last id
    // tried, so the message names the first missing view in the order animationView, logoView,
    // progressBar, titleView.
    missingId: {
      id = R.id.animationView;
      View animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = rootView.findViewById(id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only accepts a tree whose root is that type; any
      // other root fails with ClassCastException.
      return new ActivitySplashBinding((LinearLayout) rootView, logoView, titleView, animationView, progressBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

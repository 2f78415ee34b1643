// View binding of res/layout/activity_workout_data_detail.xml, written by hand in place of the class the view-binding compiler generated.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import calvavan.legsworkout.buttandleg.R;

/**
 * Keeps only the root view; bind looks up no child ids, so any view tree with a LinearLayout root
 * binds.
 */
public final class WorkoutDataDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WorkoutDataDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDataDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDataDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root to parent when attachToParent is true; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_workout_data_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDataDetailBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any view that is not a LinearLayout throws ClassCastException.
    return new WorkoutDataDetailBinding((LinearLayout) rootView);
  }
}

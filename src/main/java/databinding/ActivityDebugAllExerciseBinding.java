// View binding of res/layout/activity_debug_all_exercise.xml, written by hand in place of the class the view-binding compiler generated.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import calvavan.legsworkout.buttandleg.R;

/**
 * Binding of activity_debug_all_exercise: a LinearLayout root holding the info text and the
 * RecyclerView, both required.
 */
public final class ActivityDebugAllExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAllInfo;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, once both views were found.
   */
  private ActivityDebugAllExerciseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAllInfo, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvAllInfo = tvAllInfo;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugAllExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the root's XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugAllExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater, so bind always
    // gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_debug_all_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugAllExerciseBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    missingId: {
      // The recycler view is checked first, so if both views are missing the error names
      // recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvAllInfo;
      TextView tvAllInfo = rootView.findViewById(id);
      if (tvAllInfo == null) {
        break missingId;
      }

      // The constructor takes tvAllInfo before recyclerView, the reverse of the lookup order.
      return new ActivityDebugAllExerciseBinding((LinearLayout) rootView, tvAllInfo, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking either id therefore fails here as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

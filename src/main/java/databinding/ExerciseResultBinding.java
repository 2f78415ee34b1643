// View binding of res/layout/activity_result.xml, written by hand in place of the class the view-binding compiler generated.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import calvavan.legsworkout.buttandleg.R;

/**
 * Holds the two views of activity_result that callers reach, a frame and a card list, under a
 * LinearLayout root.
 */
public final class ExerciseResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final RecyclerView cardRecyclerView;

  private ExerciseResultBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentView, @NonNull RecyclerView cardRecyclerView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.cardRecyclerView = cardRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root itself when attachToParent is true; that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseResultBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // cardRecyclerView is looked up before contentView, so when both are absent the error names
    // cardRecyclerView.
    missingId: {
      id = R.id.cardRecyclerView;
      RecyclerView cardRecyclerView = rootView.findViewById(id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentView;
      FrameLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException; the argument order
      // follows the private constructor, not the lookup order.
      return new ExerciseResultBinding((LinearLayout) rootView, contentView, cardRecyclerView);
    }
    // id still holds the lookup that failed; its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

// View binding of res/layout/activity_workout_replace.xml, written by hand in place of the class the view-binding compiler generated.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.property.LayoutRoot;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import calvavan.legsworkout.buttandleg.R;

/**
 * Holds the views of activity_workout_replace that callers use; bind or the public constructor
 * builds it, and every view field is set once and never null.
 */
public final class ActivityWorkoutReplaceBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind takes it as the view it searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLy;

  @NonNull
  public final FrameLayout lyFragmentContainer;

  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvNext;

  /**
   * Called only by bind and the public constructor; it stores each view as given without checking.
   */
  private ActivityWorkoutReplaceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLy, @NonNull FrameLayout lyFragmentContainer, @NonNull View maskView, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvNext) {
    this.rootView = rootView;
    this.contentLy = contentLy;
    this.lyFragmentContainer = lyFragmentContainer;
    this.maskView = maskView;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvNext = tvNext;
  }

  /** Binds views already looked up; the root is the top view of the layout they belong to. */
  public ActivityWorkoutReplaceBinding(@NonNull ConstraintLayout contentLy, @NonNull FrameLayout lyFragmentContainer, @NonNull View maskView, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvNext) {
    // The cast throws ClassCastException when LayoutRoot.of returns a view that is not a
    // ConstraintLayout.
    this((ConstraintLayout) LayoutRoot.of(contentLy), contentLy, lyFragmentContainer, maskView, recyclerView, tvCancel, tvNext);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the caller sets
    // them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutReplaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the inflater only borrows parent for layout params;
    // attaching, if asked, happens next, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_workout_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutReplaceBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // Each step writes the id it looks for into id before the lookup, so breaking out leaves the
    // first missing id for the error below; the order of the steps decides which id is reported
    // when several are missing.
    missingId: {
      id = R.id.contentLy;
      ConstraintLayout contentLy = rootView.findViewById(id);
      if (contentLy == null) {
        break missingId;
      }

      // Checked for presence only: this view, title_layout, tv_current, tv_current_title and
      // tv_group_title get no field.
      id = R.id.iv_current_exercise;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.ly_fragment_container;
      FrameLayout lyFragmentContainer = rootView.findViewById(id);
      if (lyFragmentContainer == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_current;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.tv_current_title;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout, even when all
      // ids were found.
      return new ActivityWorkoutReplaceBinding((ConstraintLayout) rootView, contentLy, lyFragmentContainer, maskView, recyclerView, tvCancel, tvNext);
    }
    // getResourceName returns the full name in package:type/entry form, so the message names, for
    // example, id/tv_next rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

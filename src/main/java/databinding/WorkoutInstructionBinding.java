// View binding of res/layout/activity_workout_instruction.xml, written by hand in place of the class the view-binding compiler generated.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import calvavan.legsworkout.buttandleg.R;

/**
 * Holds six views of activity_workout_instruction plus its RelativeLayout root; unlike the private
 * constructors of the other bindings here, its constructor is public and takes the root fourth.
 */
public final class WorkoutInstructionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomBtnLy;

  @NonNull
  public final FrameLayout lyFragmentContainer;

  @NonNull
  public final FrameLayout lyProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  /**
   * Plain View under view_start_btn_divider; a view of any class is accepted for it.
   */
  @NonNull
  public final View viewStartBtnDivider;

  /**
   * The parameter order is bottomBtnLy, lyFragmentContainer, lyProgress, then rootView, and bind
   * follows it; nothing is checked, so the views need not come from one layout.
   */
  public WorkoutInstructionBinding(@NonNull FrameLayout bottomBtnLy, @NonNull FrameLayout lyFragmentContainer, @NonNull FrameLayout lyProgress, @NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView tvProgress, @NonNull View viewStartBtnDivider) {
    this.rootView = rootView;
    this.bottomBtnLy = bottomBtnLy;
    this.lyFragmentContainer = lyFragmentContainer;
    this.lyProgress = lyProgress;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.viewStartBtnDivider = viewStartBtnDivider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutInstructionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only uses parent for layout params; addView
    // below does the attaching when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_workout_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutInstructionBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // Ten ids are checked in this order; the first missing one ends the block with its id left in
    // id for the error message.
    missingId: {
      id = R.id.bottom_btn_ly;
      FrameLayout bottomBtnLy = rootView.findViewById(id);
      if (bottomBtnLy == null) {
        break missingId;
      }

      // Checked for presence only: ly_continue, tv_bottom_btn, tv_continue and tv_restart must
      // exist but are not kept.
      id = R.id.ly_continue;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.ly_fragment_container;
      FrameLayout lyFragmentContainer = rootView.findViewById(id);
      if (lyFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ly_progress;
      FrameLayout lyProgress = rootView.findViewById(id);
      if (lyProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Typed lookup: a view of another class under progress_bar throws ClassCastException at this
      // assignment.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_btn;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_restart;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.view_start_btn_divider;
      View viewStartBtnDivider = rootView.findViewById(id);
      if (viewStartBtnDivider == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here and passed in the fourth slot to match the
      // constructor.
      return new WorkoutInstructionBinding(bottomBtnLy, lyFragmentContainer, lyProgress, (RelativeLayout) rootView, progressBar, tvProgress, viewStartBtnDivider);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

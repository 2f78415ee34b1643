// View binding of res/layout/activity_choose_stage.xml, written by hand in place of the class the view-binding compiler generated.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import calvavan.legsworkout.buttandleg.R;

/**
 * Holds the LinearLayout root of activity_choose_stage and the three stage banners and progress
 * texts found in it, none null once built.
 */
public final class ActivityChooseStageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStage1Banner;

  @NonNull
  public final TextView tvStage1Progress;

  @NonNull
  public final ImageView ivStage2Banner;

  @NonNull
  public final TextView tvStage2Progress;

  @NonNull
  public final ImageView ivStage3Banner;

  @NonNull
  public final TextView tvStage3Progress;

  /**
   * Only bind calls this, after every view has been found.
   */
  private ActivityChooseStageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStage1Banner, @NonNull TextView tvStage1Progress, @NonNull ImageView ivStage2Banner, @NonNull TextView tvStage2Progress, @NonNull ImageView ivStage3Banner, @NonNull TextView tvStage3Progress) {
    this.rootView = rootView;
    this.ivStage1Banner = ivStage1Banner;
    this.tvStage1Progress = tvStage1Progress;
    this.ivStage2Banner = ivStage2Banner;
    this.tvStage2Progress = tvStage2Progress;
    this.ivStage3Banner = ivStage3Banner;
    this.tvStage3Progress = tvStage3Progress;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseStageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseStageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so bind gets the layout's own root, then adds it by hand. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_choose_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseStageBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the missing view's id,
    // which the code after the block reports.
    missingId: {
      // The check order decides which id is reported when several are missing: banners first, then
      // progress texts.
      id = R.id.ivStage1Banner;
      ImageView ivStage1Banner = rootView.findViewById(id);
      if (ivStage1Banner == null) {
        break missingId;
      }

      id = R.id.ivStage2Banner;
      ImageView ivStage2Banner = rootView.findViewById(id);
      if (ivStage2Banner == null) {
        break missingId;
      }

      id = R.id.ivStage3Banner;
      ImageView ivStage3Banner = rootView.findViewById(id);
      if (ivStage3Banner == null) {
        break missingId;
      }

      id = R.id.tvStage1Progress;
      TextView tvStage1Progress = rootView.findViewById(id);
      if (tvStage1Progress == null) {
        break missingId;
      }

      id = R.id.tvStage2Progress;
      TextView tvStage2Progress = rootView.findViewById(id);
      if (tvStage2Progress == null) {
        break missingId;
      }

      id = R.id.tvStage3Progress;
      TextView tvStage3Progress = rootView.findViewById(id);
      if (tvStage3Progress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityChooseStageBinding((LinearLayout) rootView, ivStage1Banner, tvStage1Progress, ivStage2Banner, tvStage2Progress, ivStage3Banner, tvStage3Progress);
    }
    // Reached only through a break; getResourceName gives the full package:type/name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

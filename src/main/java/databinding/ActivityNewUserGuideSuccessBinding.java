// View binding of res/layout/activity_new_user_guide_success.xml, written by hand in place of the class the view-binding compiler generated.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.property.LayoutRoot;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.setting.view.RoundLinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.view.MyRoundProgressBar;

/**
 * Binding of activity_new_user_guide_success on a RelativeLayout root. Fourteen views are kept as
 * fields; five more ids must exist in the layout but are not kept.
 */
public final class ActivityNewUserGuideSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final TextView btnWait;

  @NonNull
  public final TextView creatingSubTitle;

  /**
   * Kept as a plain View, so a view of any type under this id binds.
   */
  @NonNull
  public final View indicatorLineView;

  @NonNull
  public final ImageView ivFire;

  @NonNull
  public final ImageView ivStageBanner;

  /**
   * layoutProgress and layoutReady must be ConstraintLayouts in the layout, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutProgress;

  @NonNull
  public final ConstraintLayout layoutReady;

  /**
   * roundProgress must be a MyRoundProgressBar in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MyRoundProgressBar roundProgress;

  @NonNull
  public final TextView tvBannerSubTitle;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final TextView tvReadyTitle;

  @NonNull
  public final TextView tvWorkoutProgress;

  @NonNull
  public final TextView tvWorkoutTime;

  /**
   * bind reaches this only after all nineteen lookups pass, so none of the fourteen fields is
   * null.
   */
  private ActivityNewUserGuideSuccessBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnStart, @NonNull TextView btnWait, @NonNull TextView creatingSubTitle, @NonNull View indicatorLineView, @NonNull ImageView ivFire, @NonNull ImageView ivStageBanner, @NonNull ConstraintLayout layoutProgress, @NonNull ConstraintLayout layoutReady, @NonNull MyRoundProgressBar roundProgress, @NonNull TextView tvBannerSubTitle, @NonNull TextView tvBannerTitle, @NonNull TextView tvReadyTitle, @NonNull TextView tvWorkoutProgress, @NonNull TextView tvWorkoutTime) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.btnWait = btnWait;
    this.creatingSubTitle = creatingSubTitle;
    this.indicatorLineView = indicatorLineView;
    this.ivFire = ivFire;
    this.ivStageBanner = ivStageBanner;
    this.layoutProgress = layoutProgress;
    this.layoutReady = layoutReady;
    this.roundProgress = roundProgress;
    this.tvBannerSubTitle = tvBannerSubTitle;
    this.tvBannerTitle = tvBannerTitle;
    this.tvReadyTitle = tvReadyTitle;
    this.tvWorkoutProgress = tvWorkoutProgress;
    this.tvWorkoutTime = tvWorkoutTime;
  }

  /** Binds views already looked up; the root is the top view of the layout they belong to. */
  public ActivityNewUserGuideSuccessBinding(@NonNull TextView btnStart, @NonNull TextView btnWait, @NonNull TextView creatingSubTitle, @NonNull View indicatorLineView, @NonNull ImageView ivFire, @NonNull ImageView ivStageBanner, @NonNull ConstraintLayout layoutProgress, @NonNull ConstraintLayout layoutReady, @NonNull MyRoundProgressBar roundProgress, @NonNull TextView tvBannerSubTitle, @NonNull TextView tvBannerTitle, @NonNull TextView tvReadyTitle, @NonNull TextView tvWorkoutProgress, @NonNull TextView tvWorkoutTime) {
    // Only btnStart is used to find the root, which is cast to RelativeLayout. The other thirteen
    // views are stored as passed, with no lookup.
    this((RelativeLayout) LayoutRoot.of(btnStart), btnStart, btnWait, creatingSubTitle, indicatorLineView, ivFire, ivStageBanner, layoutProgress, layoutReady, roundProgress, tvBannerSubTitle, tvBannerTitle, tvReadyTitle, tvWorkoutProgress, tvWorkoutTime);
  }

  /**
   * Returns the RelativeLayout that bind received or that LayoutRoot.of found.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUserGuideSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserGuideSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so inflate returns the layout's own root, which bind needs;
    // attaching happens afterwards by addView.
    View root = inflater.inflate(R.layout.activity_new_user_guide_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserGuideSuccessBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, so with several views missing, the first in
      // that order is the one reported.
      id = R.id.btnStart;
      TextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnWait;
      TextView btnWait = rootView.findViewById(id);
      if (btnWait == null) {
        break missingId;
      }

      id = R.id.creatingSubTitle;
      TextView creatingSubTitle = rootView.findViewById(id);
      if (creatingSubTitle == null) {
        break missingId;
      }

      // creatingTitle is only checked for presence; no field keeps it, yet its absence still fails
      // the bind.
      id = R.id.creatingTitle;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.indicatorLineView;
      View indicatorLineView = rootView.findViewById(id);
      if (indicatorLineView == null) {
        break missingId;
      }

      id = R.id.ivFire;
      ImageView ivFire = rootView.findViewById(id);
      if (ivFire == null) {
        break missingId;
      }

      id = R.id.ivStageBanner;
      ImageView ivStageBanner = rootView.findViewById(id);
      if (ivStageBanner == null) {
        break missingId;
      }

      // Like creatingTitle, ivTime must exist but is not kept.
      id = R.id.ivTime;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      // findViewById searches the whole tree under the root, not only its direct children.
      ConstraintLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layoutReady;
      ConstraintLayout layoutReady = rootView.findViewById(id);
      if (layoutReady == null) {
        break missingId;
      }

      // levelProgressBar is required but not kept; its type is not checked, only that a view with
      // this id exists.
      id = R.id.levelProgressBar;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.roundProgress;
      MyRoundProgressBar roundProgress = rootView.findViewById(id);
      if (roundProgress == null) {
        break missingId;
      }

      // stageBannerBg, too, only has to be present.
      id = R.id.stageBannerBg;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.tvBannerSubTitle;
      TextView tvBannerSubTitle = rootView.findViewById(id);
      if (tvBannerSubTitle == null) {
        break missingId;
      }

      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = rootView.findViewById(id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.tvReadyTitle;
      TextView tvReadyTitle = rootView.findViewById(id);
      if (tvReadyTitle == null) {
        break missingId;
      }

      // tvSubTitle is a separate id from tvBannerSubTitle and creatingSubTitle; it is checked but
      // not bound.
      id = R.id.tvSubTitle;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      id = R.id.tvWorkoutProgress;
      TextView tvWorkoutProgress = rootView.findViewById(id);
      if (tvWorkoutProgress == null) {
        break missingId;
      }

      id = R.id.tvWorkoutTime;
      TextView tvWorkoutTime = rootView.findViewById(id);
      if (tvWorkoutTime == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a RelativeLayout. The arguments follow the
      // alphabetical lookup order, minus the five ids that are not kept.
      return new ActivityNewUserGuideSuccessBinding((RelativeLayout) rootView, btnStart, btnWait, creatingSubTitle, indicatorLineView, ivFire, ivStageBanner, layoutProgress, layoutReady, roundProgress, tvBannerSubTitle, tvBannerTitle, tvReadyTitle, tvWorkoutProgress, tvWorkoutTime);
    }
    // id holds the last id tried, which is the first missing one; getResourceName turns it into
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

// View binding of res/layout/activity_new_user_guide.xml, written by hand in place of the class the view-binding compiler generated.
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
import calvavan.legsworkout.buttandleg.view.NewUserGuideFlagView;
import calvavan.legsworkout.buttandleg.view.NoScrollViewPager;

/**
 * Holds the five views of activity_new_user_guide used by callers, two of them custom views of the
 * app's view package; the root is a LinearLayout.
 */
public final class NewUserGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSkip;

  /**
   * Found by id and typed as NewUserGuideFlagView; a view of another class under that id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final NewUserGuideFlagView lyPosFlag;

  /**
   * A NoScrollViewPager found under the viewPager id; it is never null once bind returns.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final TextView tvBtn;

  private NewUserGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvSkip, @NonNull NewUserGuideFlagView lyPosFlag, @NonNull NoScrollViewPager viewPager, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvSkip = tvSkip;
    this.lyPosFlag = lyPosFlag;
    this.viewPager = viewPager;
    this.tvBtn = tvBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUserGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; adding to parent happens below only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_new_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserGuideBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // Lookups run ivBack, lyPosFlag, tvBtn, tvSkip, viewPager, which differs from the field order;
    // the first one missing stops the block with its id kept in id.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lyPosFlag;
      NewUserGuideFlagView lyPosFlag = rootView.findViewById(id);
      if (lyPosFlag == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root; the arguments are
      // reordered to the constructor's field order.
      return new NewUserGuideBinding((LinearLayout) rootView, ivBack, tvSkip, lyPosFlag, viewPager, tvBtn);
    }
    // Reports the missing view by resource name, not by the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

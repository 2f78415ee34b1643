// View binding of res/layout/activity_weight_record.xml, written by hand in place of the class the view-binding compiler generated.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import calvavan.legsworkout.buttandleg.R;

/**
 * Holds the two views of activity_weight_record that callers use, a card and a linear layout,
 * under a LinearLayout root.
 */
public final class WeightRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * AndroidX CardView; the lookup in bind throws ClassCastException if the view under this id is
   * of another class.
   */
  @NonNull
  public final CardView fitPermissionCard;

  @NonNull
  public final LinearLayout layoutBmiPush;

  private WeightRecordBinding(@NonNull LinearLayout rootView, @NonNull CardView fitPermissionCard, @NonNull LinearLayout layoutBmiPush) {
    this.rootView = rootView;
    this.fitPermissionCard = fitPermissionCard;
    this.layoutBmiPush = layoutBmiPush;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root to parent only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_weight_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightRecordBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // fitPermissionCard is checked first, so when both views are absent the message names
    // fitPermissionCard.
    missingId: {
      id = R.id.fitPermissionCard;
      CardView fitPermissionCard = rootView.findViewById(id);
      if (fitPermissionCard == null) {
        break missingId;
      }

      id = R.id.layoutBmiPush;
      LinearLayout layoutBmiPush = rootView.findViewById(id);
      if (layoutBmiPush == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeeded.
      return new WeightRecordBinding((LinearLayout) rootView, fitPermissionCard, layoutBmiPush);
    }
    // The failing id's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

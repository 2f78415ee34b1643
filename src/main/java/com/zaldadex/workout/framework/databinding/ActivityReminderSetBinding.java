// View binding of res/layout/activity_reminder_set.xml, written by hand in place of the class the view-binding compiler generated.
package com.zaldadex.workout.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import calvavan.legsworkout.buttandleg.R;
import com.zaldadex.workout.framework.widget.WeekDaySelectLayout;
import com.zaldadex.workout.framework.widget.ReminderTimePicker;

/**
 * Holds the root LinearLayout of the reminder settings layout and five views, each of which must
 * be present.
 */
public final class ActivityReminderSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final SwitchCompat reminderSwitch;

  @NonNull
  public final ReminderTimePicker reminderPicker;

  @NonNull
  public final CardView weekDaySelectCard;

  @NonNull
  public final WeekDaySelectLayout weekDaySelectLayout;

  /**
   * Private, so instances come only from bind, after all five views have been found.
   */
  private ActivityReminderSetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleLayout, @NonNull SwitchCompat reminderSwitch, @NonNull ReminderTimePicker reminderPicker, @NonNull CardView weekDaySelectCard, @NonNull WeekDaySelectLayout weekDaySelectLayout) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.reminderSwitch = reminderSwitch;
    this.reminderPicker = reminderPicker;
    this.weekDaySelectCard = weekDaySelectCard;
    this.weekDaySelectLayout = weekDaySelectLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderSetBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added to the parent if asked, so bind gets
    // the layout's own top view. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reminder_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderSetBinding bind(@NonNull View rootView) {
    // The ids of the layout that have to be there; a missing one fails with its resource name.
    int id;
    // Each lookup sets id first and breaks out on null, so the code after the block reports the
    // first missing view. Views are checked in alphabetical id order, not field order: a layout
    // missing both titleLayout and reminderSwitch reports reminderSwitch.
    missingId: {
      id = R.id.reminderPicker;
      ReminderTimePicker reminderPicker = rootView.findViewById(id);
      if (reminderPicker == null) {
        break missingId;
      }

      id = R.id.reminderSwitch;
      SwitchCompat reminderSwitch = rootView.findViewById(id);
      if (reminderSwitch == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.weekDaySelectCard;
      CardView weekDaySelectCard = rootView.findViewById(id);
      if (weekDaySelectCard == null) {
        break missingId;
      }

      id = R.id.weekDaySelectLayout;
      WeekDaySelectLayout weekDaySelectLayout = rootView.findViewById(id);
      if (weekDaySelectLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new ActivityReminderSetBinding((LinearLayout) rootView, titleLayout, reminderSwitch, reminderPicker, weekDaySelectCard, weekDaySelectLayout);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds the base weight dialog with 50.0, 1 and the range 20 to 230 (inclusive, as IntRange is),
 * and overrides only its layout resource.
 */
package com.cytevex.widget.picker;

import android.content.Context;

import calvavan.legsworkout.buttandleg.R;

import kotlin.ranges.IntRange;

public final class WeightResetGoalDialog extends WeightSetDialog {
  public WeightResetGoalDialog(Context context) {
    super(context, 50.0, 1, new IntRange(20, 230));
  }

  @Override public int getLayoutResId() {
    return R.layout.layout_weight_reset_goal_picker;
  }
}

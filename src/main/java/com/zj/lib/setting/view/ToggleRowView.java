/*
 * A settings row with an optional icon, a title and a switch. initView chooses the left-to-right
 * or right-to-left layout and sets the same defaults as the general row: a 64dp minimum height and
 * 20dp horizontal padding. Binding shows the descriptor's checked state on the switch and always
 * hides the subtitle. A click reports the id and the stored checked value to the container's
 * onToggleChanged, then calls the descriptor's listener. getContent gives the checked value as
 * text.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import calvavan.legsworkout.buttandleg.R;

import com.zj.lib.setting.base.BaseRowView;

import settings.lib.widget.core.SettingUtils;
import settings.lib.widget.core.row.ToggleDescriptor;

public class ToggleRowView extends BaseRowView<ToggleDescriptor> implements View.OnClickListener {

  public ImageView iconView;
  public TextView titleView;
  public TextView subTitleView;
  public SwitchCompat switchView;

  public ToggleRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ToggleRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ToggleRowView(Context context) {
    super(context);
  }

  @Override
  public void initView() {
    // Both layouts must define icon, title, sub_title and switch_btn, because the same lookups run
    // after either one is inflated.
    boolean isRtl = SettingUtils.isRtl(context);
    if (isRtl) {
      LayoutInflater.from(context).inflate(R.layout.widget_toggle_row_rtl, this);
    }else {
      LayoutInflater.from(context).inflate(R.layout.widget_toggle_row, this);
    }

    setSelectableBackground();
    setMinimumHeight(SettingUtils.dp(getContext(), 64.0F));
    setPadding(SettingUtils.dp(getContext(), 20.0F), 0, SettingUtils.dp(getContext(), 20.0F), 0);

    setGravity(Gravity.CENTER_VERTICAL);

    iconView = findViewById(R.id.icon);
    titleView = findViewById(R.id.title);
    subTitleView = findViewById(R.id.sub_title);
    switchView = findViewById(R.id.switch_btn);
  }

  @Override
  public void bindDescriptor(ToggleDescriptor toggleDescriptor) {
    this.descriptor = toggleDescriptor;
    // A null descriptor collapses the row and returns before the click listener is attached.
    if (toggleDescriptor == null) {
      setVisibility(GONE);
      return;
    }

    if (toggleDescriptor.minHeight > 0) {
      setMinimumHeight(SettingUtils.dp(getContext(), toggleDescriptor.minHeight));
    }

    if (toggleDescriptor.horizontalPadding > 0) {
      setPadding(SettingUtils.dp(getContext(), toggleDescriptor.horizontalPadding), 0,
          SettingUtils.dp(getContext(), toggleDescriptor.horizontalPadding), 0);
    }

    // The icon is shown only for a positive resource id, and it is hidden again on a later bind
    // that has none.
    if (toggleDescriptor.iconRes > 0) {
      iconView.setImageResource(toggleDescriptor.iconRes);
      iconView.setVisibility(View.VISIBLE);
    } else {
      iconView.setVisibility(View.GONE);
    }


    // The title is always set from the string resource id, with no positive-value check as in the
    // general row.
    titleView.setText(toggleDescriptor.titleRes);

    if (toggleDescriptor.titleSize > 0) {
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, toggleDescriptor.titleSize);
    }

    if (toggleDescriptor.titleColor >= 0) {
      titleView.setTextColor(getResources().getColor(toggleDescriptor.titleColor));
    }

    if (toggleDescriptor.titleTypeface != null) {
      titleView.setTypeface(toggleDescriptor.titleTypeface);
    }

    // The subtitle is hidden on every bind, whatever the descriptor holds.
    subTitleView.setVisibility(View.GONE);
    // The switch only mirrors descriptor.checked; this class does not write the switch's state
    // back to the descriptor.
    switchView.setChecked(toggleDescriptor.checked);

    setOnClickListener(this);
  }

  @Override
  public String getContent() {
    // Gives "true" or "false"; for example, a descriptor with checked set to true gives "true".
    return String.valueOf(descriptor.checked);
  }

  @Override
  public void onClick(View v) {
    if (rowChangedListener != null) {
      // Reports descriptor.checked exactly as stored; this method neither flips it nor reads
      // switchView.
      rowChangedListener.onToggleChanged(descriptor.id, descriptor.checked);
    }
    if (descriptor.clickListener != null) {
      descriptor.clickListener.onRowClick(descriptor);
    }
  }
}

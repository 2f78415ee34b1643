/*
 * An account row built from a fixed layout, with 20dp padding on every side. Binding applies the
 * descriptor's optional padding, sizes, colors and typefaces. It also clears the title and
 * subtitle text, hides the right-hand text, and starts an image request that loads into the icon
 * view with an AvatarRequestCallback attached. A click is reported first to the container listener
 * with the descriptor id, then to the descriptor's own click listener.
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

import calvavan.legsworkout.buttandleg.R;

import com.zj.lib.setting.base.BaseRowView;

import org.jetbrains.annotations.NotNull;

import settings.lib.widget.core.SettingUtils;
import settings.lib.widget.core.row.AccountDescriptor;
import settings.lib.widget.core.row.AvatarRequestCallback;
import h.f.a.d;
import h.f.a.t.f.e;

public final class AccountRowView extends BaseRowView<AccountDescriptor> implements
    View.OnClickListener {

  public ImageView iconView;
  public TextView titleView;
  public TextView subTitleView;
  public TextView rightTextView;

  public AccountRowView(@NotNull Context context) {
    super(context);
  }

  public AccountRowView(@NotNull Context context, @NotNull AttributeSet attrs) {
    super(context, attrs);
  }

  public AccountRowView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void initView() {
    // The layout is attached directly to this row, so the findViewById calls below search the
    // inflated children.
    LayoutInflater.from(context).inflate(R.layout.widget_account_row, this);

    setSelectableBackground();
    // Uses the same 20dp on all four sides; bindDescriptor replaces this only when the descriptor
    // gives a positive horizontal padding.
    setPadding(SettingUtils.dp(getContext(), 20.0F), SettingUtils.dp(getContext(), 20.0F),
        SettingUtils.dp(getContext(), 20.0F), SettingUtils.dp(getContext(), 20.0F));

    setGravity(Gravity.CENTER_VERTICAL);

    iconView = findViewById(R.id.icon);
    titleView = findViewById(R.id.title);
    subTitleView = findViewById(R.id.sub_title);
    rightTextView = findViewById(R.id.tv_right);
  }

  @Override
  public void bindDescriptor(AccountDescriptor descriptor) {
    this.descriptor = descriptor;
    // A null descriptor is still stored, so getDescriptor returns null, and the row is collapsed
    // without attaching a click listener.
    if (descriptor == null) {
      setVisibility(View.GONE);
      return;
    }

    // Only a positive value applies, and it also sets top and bottom to zero; for example 16 gives
    // dp(16) on the left and right and drops the 20dp vertical padding set in initView.
    if (descriptor.horizontalPadding > 0) {
      setPadding(SettingUtils.dp(getContext(), descriptor.horizontalPadding), 0,
          SettingUtils.dp(getContext(), descriptor.horizontalPadding), 0);
    }

    // Configure the image request for the icon, then load it into the icon view
    d avatarRequest = h.f.a.i.i(context).b(null);
    avatarRequest.q = 0;
    avatarRequest.a(e.b);
    avatarRequest.k();
    avatarRequest.r = new AvatarRequestCallback();
    avatarRequest.e(iconView);

    // The title and subtitle are cleared rather than filled from the descriptor; the null checks
    // cover a layout that lacks these ids.
    if (titleView != null) {
      titleView.setText(null);
    }
    // A size is applied in sp only when positive, so 0 keeps the size from the layout.
    if (descriptor.titleSize > 0 && titleView != null) {
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleSize);
    }
    // The color value is used as a color resource id and resolved through getResources; a negative
    // value leaves the current color unchanged.
    if (descriptor.titleColor >= 0 && titleView != null) {
      titleView.setTextColor(getResources().getColor(descriptor.titleColor));
    }
    if (descriptor.titleTypeface != null && titleView != null) {
      titleView.setTypeface(descriptor.titleTypeface);
    }

    if (subTitleView != null) {
      subTitleView.setText(null);
    }
    if (descriptor.subTitleSize > 0 && subTitleView != null) {
      subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.subTitleSize);
    }
    if (descriptor.subTitleColor >= 0 && subTitleView != null) {
      subTitleView.setTextColor(getResources().getColor(descriptor.subTitleColor));
    }
    if (descriptor.subTitleTypeface != null && subTitleView != null) {
      subTitleView.setTypeface(descriptor.subTitleTypeface);
    }

    // This row never shows right-hand text.
    if (rightTextView != null) {
      rightTextView.setVisibility(View.GONE);
    }

    // The listener is attached only after a non-null bind, so onClick can rely on descriptor being
    // set.
    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The container is notified before the descriptor's listener, and both receive the same click.
    if (rowChangedListener != null) {
      rowChangedListener.onItemClick(descriptor.id);
    }
    if (descriptor.clickListener != null) {
      descriptor.clickListener.onRowClick(descriptor);
    }
  }
}

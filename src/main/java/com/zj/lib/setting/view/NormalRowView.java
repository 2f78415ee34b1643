/*
 * A general settings row made of an optional icon, a title, an optional subtitle and optional
 * right-hand text or drawable. initView chooses a left-to-right or right-to-left layout and sets
 * defaults: a 64dp minimum height, 20dp horizontal padding and centered vertical gravity.
 * bindDescriptor overrides these defaults only with positive descriptor values. It also shows or
 * hides each child view, so a row that is bound again does not keep state from its previous
 * descriptor. A click goes to the container listener with the id, then to the descriptor's
 * listener.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import calvavan.legsworkout.buttandleg.R;

import com.zj.lib.setting.base.BaseRowView;

import settings.lib.widget.core.SettingUtils;
import settings.lib.widget.core.row.ItemDescriptor;

public class NormalRowView extends BaseRowView<ItemDescriptor> implements View.OnClickListener {

  public ImageView iconView;
  public TextView titleView;
  public TextView subTitleView;
  public TextView rightTextView;

  public NormalRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public NormalRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NormalRowView(Context context) {
    super(context);
  }

  @Override
  public void initView() {

    // Both layouts must provide icon, title, sub_title and tv_right, because the field lookups
    // below run the same way after either one is inflated.
    boolean isRtl = SettingUtils.isRtl(context);
    if (isRtl) {
      LayoutInflater.from(context).inflate(R.layout.widget_general_row_rtl, this);
    }else {
      LayoutInflater.from(context).inflate(R.layout.widget_general_row, this);
    }

    setSelectableBackground();
    setMinimumHeight(SettingUtils.dp(getContext(), 64.0F));
    setPadding(SettingUtils.dp(getContext(), 20.0F), 0, SettingUtils.dp(getContext(), 20.0F), 0);

    setGravity(Gravity.CENTER_VERTICAL);

    iconView = findViewById(R.id.icon);
    titleView = findViewById(R.id.title);
    subTitleView = findViewById(R.id.sub_title);
    rightTextView = findViewById(R.id.tv_right);
  }

  @Override
  public void bindDescriptor(ItemDescriptor itemDescriptor) {
    this.descriptor = itemDescriptor;
    // A null descriptor collapses the row and returns before any click listener is attached.
    if (itemDescriptor == null) {
      setVisibility(GONE);
      return;
    }

    // A positive value replaces the 64dp default; for example 48 becomes dp(48).
    if (itemDescriptor.minHeight > 0) {
      setMinimumHeight(SettingUtils.dp(getContext(), itemDescriptor.minHeight));
    }

    // A positive value also sets top and bottom padding to zero, the same as the default.
    if (itemDescriptor.horizontalPadding > 0) {
      setPadding(SettingUtils.dp(getContext(), itemDescriptor.horizontalPadding), 0,
          SettingUtils.dp(getContext(), itemDescriptor.horizontalPadding), 0);
    }

    // Both branches set the visibility, so an icon left from an earlier bind is hidden when the
    // new descriptor has no icon resource.
    if (itemDescriptor.iconRes > 0) {
      iconView.setImageResource(itemDescriptor.iconRes);
      iconView.setVisibility(View.VISIBLE);
    } else {
      iconView.setVisibility(View.GONE);
    }

    // A resource id of zero or less clears the title instead of keeping the old text.
    if (itemDescriptor.titleRes > 0) {
      titleView.setText(itemDescriptor.titleRes);
    } else {
      titleView.setText(null);
    }

    if (itemDescriptor.titleSize > 0) {
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemDescriptor.titleSize);
    }

    // The value is treated as a color resource id; a negative value keeps the current color.
    if (itemDescriptor.titleColor >= 0) {
      titleView.setTextColor(getResources().getColor(itemDescriptor.titleColor));
    }

    if (itemDescriptor.titleTypeface != null) {
      titleView.setTypeface(itemDescriptor.titleTypeface);
    }

    // The subtitle is shown whenever it is non-null, even when empty; its size, color and typeface
    // are applied only in this branch.
    if (itemDescriptor.subTitle != null) {
      subTitleView.setVisibility(View.VISIBLE);
      subTitleView.setText(itemDescriptor.subTitle);

      if (itemDescriptor.subTitleSize > 0) {
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemDescriptor.subTitleSize);
      }
      if (itemDescriptor.subTitleColor >= 0) {
        subTitleView.setTextColor(getResources().getColor(itemDescriptor.subTitleColor));
      }
      if (itemDescriptor.subTitleTypeface != null) {
        subTitleView.setTypeface(itemDescriptor.subTitleTypeface);
      }
    } else {
      subTitleView.setVisibility(View.GONE);
    }

    // The right view is hidden only when the text is null or empty and there is no drawable; a
    // drawable alone still shows the view, with empty text.
    if (TextUtils.isEmpty(itemDescriptor.rightText) && itemDescriptor.rightDrawableRes <= 0) {
      rightTextView.setVisibility(View.GONE);
    } else {
      rightTextView.setVisibility(View.VISIBLE);
      rightTextView.setText(itemDescriptor.rightText);

      // Places the drawable at the end side with 4dp between it and the text.
      if (itemDescriptor.rightDrawableRes > 0) {
        Drawable icon = ContextCompat.getDrawable(getContext(), itemDescriptor.rightDrawableRes);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        rightTextView.setCompoundDrawablePadding(SettingUtils.dp(getContext(), 4.0F));
      }

      if (itemDescriptor.rightTextSize > 0) {
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemDescriptor.rightTextSize);
      }
      if (itemDescriptor.rightTextColor >= 0) {
        rightTextView.setTextColor(getResources().getColor(itemDescriptor.rightTextColor));
      }
      if (itemDescriptor.rightTypeface != null) {
        rightTextView.setTypeface(itemDescriptor.rightTypeface);
      }
    }

    // The listener is attached only after a non-null bind, so onClick can read descriptor.
    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The container listener runs before the descriptor's own click listener.
    if (rowChangedListener != null) {
      rowChangedListener.onItemClick(descriptor.id);
    }
    if (descriptor.clickListener != null) {
      descriptor.clickListener.onRowClick(descriptor);
    }
  }

}

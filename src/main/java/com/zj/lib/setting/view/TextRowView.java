/*
 * A row that shows a single line of text from a fixed layout. Binding sets the descriptor's text
 * and applies any positive size, non-negative color resource and typeface. Unlike the other rows,
 * it sets no background, padding or minimum height, and a null descriptor does not hide it. A
 * click goes to the container listener with the id, then to the descriptor's listener.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import com.zj.lib.setting.base.BaseRowView;

import settings.lib.widget.core.row.TextDescriptor;

public class TextRowView extends BaseRowView<TextDescriptor> implements View.OnClickListener {

  public TextView textView;

  public TextRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public TextRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextRowView(Context context) {
    super(context);
  }

  @Override
  public void initView() {
    LayoutInflater.from(context).inflate(R.layout.widget_text_row, this);
    textView = findViewById(R.id.text);
  }

  @Override
  public void bindDescriptor(TextDescriptor descriptor) {
    this.descriptor = descriptor;
    // A null descriptor is stored, but the text is left as it was and no click listener is
    // attached.
    if (descriptor != null) {
      textView.setText(descriptor.text);
      // A size of zero or less keeps the text size from the layout; a negative color keeps the
      // current color.
      if (descriptor.titleSize > 0) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleSize);
      }
      if (descriptor.titleColor >= 0) {
        textView.setTextColor(getResources().getColor(descriptor.titleColor));
      }
      if (descriptor.titleTypeface != null) {
        textView.setTypeface(descriptor.titleTypeface);
      }
      // The listener is attached only here, so onClick runs only after a non-null descriptor has
      // been bound.
      setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {
    if (rowChangedListener != null) {
      rowChangedListener.onItemClick(descriptor.id);
    }
    if (descriptor.clickListener != null) {
      descriptor.clickListener.onRowClick(descriptor);
    }
  }
}

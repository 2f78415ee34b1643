/*
 * An abstract horizontal container for one settings row, typed by the kind of descriptor it
 * displays. Every constructor stores the context and then calls initView, so each subclass
 * inflates and looks up its child views while the object is still being constructed. Later,
 * bindDescriptor copies a descriptor into those views. The row keeps that descriptor, and the
 * container listener set through setOnRowChangedListener is notified of clicks.
 */
package com.zj.lib.setting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import settings.lib.widget.core.base.BaseDescriptor;
import com.zj.lib.setting.view.ContainerEventListener;

public abstract class BaseRowView<T extends BaseDescriptor> extends LinearLayout {

  public Context context;
  public ContainerEventListener rowChangedListener;
  public T descriptor;

  public BaseRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // initView runs from inside the superclass constructor, so a subclass field given an
    // initializer would be reassigned after this call returns; the view fields set in initView
    // must stay without initializers.
    initView();
  }

  public BaseRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public BaseRowView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public abstract void initView();

  public abstract void bindDescriptor(T descriptor);


  /**
   * Looks up the theme's selectableItemBackground attribute to get a resource id, reads the
   * drawable at index 0 of that style, and uses it as this row's background to give touch
   * feedback.
   */
  public void setSelectableBackground() {
    TypedValue typedValue = new TypedValue();
    getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
    int[] attribute = new int[]{android.R.attr.selectableItemBackground};
    TypedArray array = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
    Drawable drawable = array.getDrawable(0);
    setBackground(drawable);
  }

  public T getDescriptor() {
    return descriptor;
  }

  /**
   * The default is null; a subclass whose row holds a value overrides this to return it as text.
   */
  public String getContent() {
    return null;
  }

  public void setOnRowChangedListener(ContainerEventListener listener) {
    this.rowChangedListener = listener;
  }
}

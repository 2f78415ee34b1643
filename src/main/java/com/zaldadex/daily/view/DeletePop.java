/*
 * Shows a transparent, wrap-sized popup near an anchor view and tells a listener whether the user
 * deleted or cancelled. A tap on the content dismisses through the superclass, sets deleted and
 * calls onDelete. Any other dismissal goes through the overridden dismiss, which calls onCancel
 * unless deleted is set.
 */
package com.zaldadex.daily.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import calvavan.legsworkout.buttandleg.R;

import lib.common.utils.AppUtils;

import org.jetbrains.annotations.NotNull;

public final class DeletePop extends PopupWindow {
  public final Context context;
  public DeletePop.DeleteListener listener;
  public boolean deleted;

  public final void show(@NotNull View view, @NotNull DeletePop.DeleteListener listener) {
    // The x offset puts the popup's left edge 80dp left of the anchor's horizontal middle; the y
    // offset lifts it by half the anchor height plus 20dp, so it overlaps the anchor.
    super.showAsDropDown(view,
        (view.getWidth() / 2) - AppUtils.dpToPx(this.context, 80.0F),
        -(view.getHeight() / 2) - AppUtils.dpToPx(this.context, 20.0F));
    // The listener is stored after showing, so a dismissal before this point reports nothing.
    this.listener = listener;
  }

  @Override
  public void dismiss() {
    super.dismiss();

    if (!this.deleted && this.listener != null) {
      this.listener.onCancel();
    }
  }

  public DeletePop(@NotNull Context context) {
    super(context);
    this.context = context;

    // -2 is WRAP_CONTENT for both dimensions.
    this.setHeight(-2);
    this.setWidth(-2);
    this.setOutsideTouchable(true);
    this.setTouchable(true);
    this.setFocusable(false);
    this.setBackgroundDrawable(new ColorDrawable(0));
    View view = LayoutInflater.from(context).inflate(R.layout.layout_delete_pop, null, false);
    super.setContentView(view);
    view.setOnClickListener(new View.OnClickListener() {

      @Override
      public final void onClick(View it) {
        // close without reporting a cancel
        DeletePop.super.dismiss();
        // deleted is never cleared, so later dismissals of this same instance do not call
        // onCancel.
        deleted = true;
        DeleteListener currentListener = listener;
        if (currentListener != null) currentListener.onDelete();
      }
    });
  }

  public interface DeleteListener {
    void onDelete();
     void onCancel();

  }
}

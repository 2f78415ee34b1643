/*
 * Re-declares TintAwareDrawable's tint setters with nullability: the tint list may be null, but
 * the tint mode must not be.
 */
package com.cylalor.explore.view.progress.internal;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.TintAwareDrawable;

public interface TintableDrawable extends TintAwareDrawable {

    @Override
    void setTintList(@Nullable ColorStateList tint);

    @Override
    void setTintMode(@NonNull PorterDuff.Mode tintMode);
}

/*
 * Holds text settings, read from JSON or from a plain string, and applies them to a TextView.
 * apply() sets text, size, colour and typeface. applyWithIcon() first formats the text, then also
 * tints and places an icon in the text colour. Both get typefaces from a shared TypefaceProvider
 * created on first use under a class lock. A size of -1, a null colour or a font family of 0
 * leaves that part of the view as it was.
 */
package app.style;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import compat.ColorResolver;

import graphics.DrawableTint;

import item.Item;
import item.ItemHolder;

import org.json.JSONObject;

import java.util.IllegalFormatException;

import typeface.TypefaceProvider;

import app.util2.StringDecoder;

public final class TextStyle extends BaseStyle {
    public String text = "";
    /**
     * Only positive values are applied, through setTextSize, which reads them as sp.
     */
    public int textSize = -1;
    public String textColor = null;
    public int marginLeft = -1;
    public int marginRight = -1;
    /**
     * Only values above 1 trigger a typeface lookup, so 0 and 1 both keep the view's typeface.
     */
    public int fontFamily = 0;
    public int fontWeight = 0;

    public TextStyle(String text) {
        this.text = text;
    }

    public TextStyle(JSONObject js) {
        if (js == null) {
            return;
        }
        // optString yields a non-null string even when the key is missing.
        text = js.optString("datavalue");
        textSize = js.optInt("size", -1);
        try {
            textColor = js.optString("color");
            fontFamily = js.optInt("fontfamily");
            fontWeight = js.optInt("fontweight");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The margins stay -1 when their keys are absent; neither apply method reads them.
        marginLeft = js.optInt("marginleft", marginLeft);
        marginRight = js.optInt("marginright", marginRight);
    }

    public final boolean apply(TextView tv) {
        if (tv == null) {
            return false;
        }
        tv.setText(text);

        if (textSize > 0) {
            tv.setTextSize(textSize);
        }
        // The colour must contain '#' and be at least 7 characters long, as in #RRGGBB or
        // #AARRGGBB. A value that passes but fails to parse is caught, and the colour is left
        // unchanged.
        if (!TextUtils.isEmpty(textColor) && textColor.contains("#") && textColor.length() >= 7) {
            try {
                tv.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fontFamily > 1) {
            // shared provider, created on first use
            TypefaceProvider provider;
            // The lock stops two threads from both creating the instance; the provider is read
            // under the lock and used after it.
            synchronized (TypefaceProvider.class) {
                if (TypefaceProvider.instance == null) {
                    TypefaceProvider.instance = new TypefaceProvider(0);
                }
                provider = TypefaceProvider.instance;
            }
            Typeface typeface = provider.getTypeface(fontFamily, fontWeight);
            // DEFAULT is treated as no match and keeps the current typeface.
            if (typeface != Typeface.DEFAULT) {
                tv.setTypeface(typeface);
            }
        }

        return !TextUtils.isEmpty(text);
    }

    public final void applyWithIcon(TextView tv, int icon) {
        if (tv == null) {
            return;
        }
        try {
            // One empty argument fills a single placeholder, so "Start %s" becomes "Start ". A bad
            // or mismatched format spec falls back to the raw text.
            tv.setText(String.format(text, ""));
        } catch (IllegalFormatException e) {
            tv.setText(text);
        }
        if (textSize > 0) {
            tv.setTextSize(textSize);
        }
        if (!TextUtils.isEmpty(textColor) && textColor.contains("#") && textColor.length() >= 7) {
            try {
                int color = Color.parseColor(textColor);
                tv.setTextColor(color);
                // The icon is placed only when the colour parsed, because it is tinted with that
                // colour; an id of 0 or less skips it. showIconAtStart picks the start slot,
                // otherwise the end slot. A null drawable leaves that slot empty.
                if (icon > 0) {
                    if (StringDecoder.getInstance().showIconAtStart(tv.getContext())) {
                        Drawable drawable = ColorResolver.getDrawable(tv.getContext(), icon);
                        if (drawable != null) {
                            // mutate() gives this drawable its own state, so tinting does not
                            // change other drawables from the same resource.
                            drawable = drawable.mutate();
                            DrawableTint.Impl.setTint(drawable, color);
                        }
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        Drawable drawable = ColorResolver.getDrawable(tv.getContext(), icon);
                        if (drawable != null) {
                            drawable = drawable.mutate();
                            DrawableTint.Impl.setTint(drawable, color);
                        }
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fontFamily > 1) {
            // shared provider, created on first use
            TypefaceProvider provider;
            synchronized (TypefaceProvider.class) {
                if (TypefaceProvider.instance == null) {
                    TypefaceProvider.instance = new TypefaceProvider(0);
                }
                provider = TypefaceProvider.instance;
            }
            Typeface typeface = provider.getTypeface(fontFamily, fontWeight);
            if (typeface != Typeface.DEFAULT) {
                tv.setTypeface(typeface);
            }
        }
        boolean visible = !TextUtils.isEmpty(text);
    }

    @Override
    public void reset() {

    }

    @Override
    public void bind(ItemHolder holder, Item originItem) {

    }
}

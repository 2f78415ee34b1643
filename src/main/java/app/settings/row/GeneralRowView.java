/*
 * Row view showing an optional icon, a title, an optional subtitle, and right-side text with an
 * optional trailing icon. initViews inflates the layout and looks up the child views once, and
 * bind must come after it to fill them from a GeneralRowItem. A click first reports the item id to
 * the row listener, then runs the item's own action.
 */
package app.settings.row;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import display.DisplayUtils;

import format.TimeFormatter;

import row.RowAction;
import row.RowItem;
import row.RowView;

import calvavan.legsworkout.buttandleg.R;

public final class GeneralRowView extends RowView implements View.OnClickListener {
    // 视图控件
    public ImageView icon;
    public TextView title;
    public TextView subTitle;
    public TextView rightText;

    public GeneralRowView(Context context) {
        super(context);
    }

    @Override
    public final void initViews() {
        // Apps that declare RTL support use one layout, which the system mirrors; otherwise
        // TimeFormatter.isRtl chooses a separately mirrored layout.
        boolean supportsRtl = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        if (supportsRtl) {
            LayoutInflater.from(context).inflate(R.layout.widget_general_row, this);
        } else {
             boolean isRtl = TimeFormatter.isRtl(context);
            if (isRtl) {
                LayoutInflater.from(context).inflate(R.layout.widget_general_row_rtl, this);
            } else {
                LayoutInflater.from(context).inflate(R.layout.widget_general_row, this);
            }
        }
        // Defaults of 64 dp minimum height and 20 dp side padding, which bind can override per
        // item.
        setMinimumHeight(DisplayUtils.dpToPx(getContext(), 64));
        setPadding(DisplayUtils.dpToPx(getContext(), 20), 0, DisplayUtils.dpToPx(getContext(), 20), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = (ImageView) findViewById(com.google.ads.mediation.facebook.R.id.icon);
        title = (TextView) findViewById(com.google.ads.mediation.facebook.R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        rightText = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    public final void bind(RowItem rowItem) {
        // Any other RowItem type fails this cast.
        GeneralRowItem generalItem = (GeneralRowItem) rowItem;
        this.item = generalItem;
        prepare();

        // Sizes, colors and typefaces change only when the item sets them (positive size,
        // non-negative color resource, non-null typeface); otherwise the view keeps what it
        // already had.
        if (generalItem.minHeight > 0) {
            setMinimumHeight(DisplayUtils.dpToPx(getContext(), generalItem.minHeight + 0 + 0));
        }

        if (generalItem.horizontalPadding > 0) {
            setPadding(
                    DisplayUtils.dpToPx(getContext(), generalItem.horizontalPadding), DisplayUtils.dpToPx(getContext(), 0),
                    DisplayUtils.dpToPx(getContext(), generalItem.horizontalPadding), DisplayUtils.dpToPx(getContext(), 0)
            );
        }

        if (generalItem.iconRes > 0) {
            icon.setImageResource(generalItem.iconRes);
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }

        // A missing title resource clears the text.
        if (generalItem.titleRes > 0) {
            title.setText(generalItem.titleRes);
        } else {
            title.setText(null);
        }

        if (generalItem.titleSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, generalItem.titleSize);
        }
        if (generalItem.titleColorRes >= 0) {
            title.setTextColor(getResources().getColor(generalItem.titleColorRes));
        }
        if (generalItem.titleTypeface != null) {
            title.setTypeface(generalItem.titleTypeface);
        }

        // A null subtitle hides the view; an empty one still shows it.
        if (generalItem.subTitle != null) {
            subTitle.setVisibility(VISIBLE);
            subTitle.setText(generalItem.subTitle);
            if (generalItem.subTitleSize > 0) {
                subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, generalItem.subTitleSize);
            }
            if (generalItem.subTitleColorRes >= 0) {
                subTitle.setTextColor(getResources().getColor(generalItem.subTitleColorRes));
            }
            if (generalItem.subTitleTypeface != null) {
                subTitle.setTypeface(generalItem.subTitleTypeface);
            }
        } else {
            subTitle.setVisibility(GONE);
        }

        // The right text is hidden only when it has neither text nor an icon, so an icon alone
        // shows next to empty text.
        if (TextUtils.isEmpty(generalItem.rightText) && generalItem.rightIconRes <= 0) {
            rightText.setVisibility(GONE);
        } else {
            rightText.setVisibility(VISIBLE);
            rightText.setText(generalItem.rightText);

            if (generalItem.rightIconRes > 0) {
                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getContext(), generalItem.rightIconRes);
                if (generalItem.rightIconSize > 0 && drawable != null) {
                    // setCompoundDrawablesRelative draws with the drawable's current bounds, so
                    // bounds are set first: rightIconSize pixels square, or the intrinsic size.
                    drawable.setBounds(0, 0, generalItem.rightIconSize, generalItem.rightIconSize);
                } else if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                // The relative end slot puts the icon after the text in reading direction.
                rightText.setCompoundDrawablesRelative(null, null, drawable, null);
                rightText.setCompoundDrawablePadding(DisplayUtils.dpToPx(getContext(), 4));
            }

            if (generalItem.rightTextSize > 0) {
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, generalItem.rightTextSize);
            }
            if (generalItem.rightTextColorRes >= 0) {
                rightText.setTextColor(getResources().getColor(generalItem.rightTextColorRes));
            }
            if (generalItem.rightTypeface != null) {
                rightText.setTypeface(generalItem.rightTypeface);
            }
        }

        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Both the listener and the item action may run for one click, the listener first.
        if (rowListener != null) {
            rowListener.onItemClick(((GeneralRowItem) item).id);
        }
        RowAction listener = ((GeneralRowItem) item).action;
        if (listener != null) {
            listener.perform();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}

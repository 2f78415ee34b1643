/*
 * A dialog fragment that shows one promoted app and closes on either of its clickable views.
 * onCreateView inflates a white or black layout chosen by theme, looks up the views, and calls
 * bindContent, which fills them from promoteInfo and builds a row of star images from its rating.
 * bindContent catches NullPointerException, so a null promoteInfo or a missing view leaves the
 * rest of the content unbound instead of crashing. The window is then made transparent and
 * titleless.
 */
package com.obrobex.zjad.exit;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import lib.shared.exit.ColorRes;
import lib.shared.exit.ExitDrawableRes;
import lib.shared.exit.IdRes;
import lib.shared.exit.LayoutRes;
import lib.shared.exit.StringRes;
import lib.shared.exit.data.PromoteInfo;

import java.io.File;

/**
 * 1. 展示单一推广的ExitDialog
 */

public class ExitDialog extends DialogFragment implements View.OnClickListener{

    public ImageView icon;
    public TextView name, down, des, exitBtn;
    public LinearLayout rateLayout;
    public LinearLayout promoteLayout;
    /**
     * bindContent uses a as the icon file path, b as the name, c before the download label, d as
     * the rating counted in half-stars, and e as the description.
     */
    private PromoteInfo promoteInfo;
    public Context context;
    /**
     * A value of 1 selects the black layout; any other value keeps the white one.
     */
    public int theme =0;
    @Override
    public void onClick(View v) {
        // Both handled ids only dismiss the dialog; any exception from dismiss is printed and then
        // swallowed.
        int i = v.getId();
        if (i == IdRes.promote_layout) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == IdRes.btn_exit) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int themeId = LayoutRes.exit_white;
        if(theme ==1 ){
            themeId = LayoutRes.exit_black;
        }
        View view = LayoutInflater.from(getActivity()).inflate(themeId, container);
        icon = (ImageView) view.findViewById(IdRes.app_icon);
        name = (TextView) view.findViewById(IdRes.app_name);
        down = (TextView) view.findViewById(IdRes.download);
        des = (TextView) view.findViewById(IdRes.description);
        exitBtn = (TextView) view.findViewById(IdRes.btn_exit);
        promoteLayout = (LinearLayout) view.findViewById(IdRes.promote_layout);
        rateLayout = (LinearLayout) view.findViewById(IdRes.rate_layout);
        bindContent();
        getDialog().getWindow().setBackgroundDrawableResource(ColorRes.no_color);
        // The title feature is requested before the returned view becomes the dialog's content,
        // because window features must be requested before content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        try {
            Context context = this.context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindContent(){
        try {
            promoteLayout.setOnClickListener(this);
            exitBtn.setOnClickListener(this);
            name.setText(promoteInfo.b);
            // Shows c followed by a space and the localised download label.
            down.setText(promoteInfo.c+" "+getString(StringRes.download));
            des.setText(promoteInfo.e);
            // The icon is loaded from a local file path through a file Uri.
            Uri uri = Uri.fromFile(new File(promoteInfo.a));
            icon.setImageURI(uri);
            // A d of 7 gives 3 full stars, and the odd remainder adds one half star, so 3.5 stars
            // are shown.
            int ratingInt = promoteInfo.d/2;
            for(int i=0;i<ratingInt;i++){
                ImageView  initImageView= new ImageView(getActivity());
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(-2, -2);
                initImageView.setLayoutParams(layoutParam);
                initImageView.setImageResource(ExitDrawableRes.icon_star);
                rateLayout.addView(initImageView);
            }
            if(promoteInfo.d%2!=0){
                ImageView  initImageView= new ImageView(getActivity());
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(-2, -2);
                initImageView.setLayoutParams(layoutParam);
                initImageView.setImageResource(ExitDrawableRes.icon_halfstar);
                rateLayout.addView(initImageView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}

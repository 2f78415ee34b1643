/*
 * Builds a large card with a title, short text and either a cover background or an icon drawn over
 * a gradient, driven by a JSON config. ModuleVo.init parses "style" and "data" into TextStyle,
 * IconStyle and CoverStyle objects. It returns false when the content needed for the chosen
 * background mode is missing, or when a click event is configured. initData stores the vo, and
 * onCreateView inflates an RTL or LTR layout, sizes the card, and binds and shows or hides each
 * part.
 */
package com.cylalor.explore.module;

import app.style.CoverStyle;
import app.style.IconStyle;
import app.style.TextStyle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import inflater.LayoutInflaterUtils;

import helper.ExploreTitleBinder;
import helper.ExploreTracker;
import helper.NoDoubleClickListener;

import com.google.firebase.storage.w_2;
import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import app.util2.StringDecoder;

import vo.ExploreModuleVo;

import org.json.JSONException;
import org.json.JSONObject;

import event.ClickEvent;
import event.ModuleArgs;

/**
 * Big card for every moudle construction type
 */
public final class BigCardCenterModule extends ExploreModuleBase<BigCardCenterModule.ModuleVo> {
    public static final int TYPE = 11;

    /**
     * Null until initData runs; onCreateView returns null while it is unset.
     */
    private ModuleVo baseVo;

    public BigCardCenterModule(Activity activity) {
        super(activity);
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public View onCreateView(ViewGroup container) {

        if (container == null || mActivity == null || baseVo == null) {
            return null;
        }

        ExploreTracker.logModule(baseVo.moduleId);
        ExploreTracker.logModuleItem(baseVo.moduleId, 0);

        // isRtl picks between the two layout variants; both must define the ids looked up below.
        View view = LayoutInflaterUtils.inflate(container, StringDecoder.getInstance().isRtl(mActivity) ? R.layout.explore_module_big_card_center_rtl :R.layout.explore_module_big_card_center, container, false);

        CoverView coverView = view.findViewById(R.id.bgcardview);
        TextView titleTv = view.findViewById(R.id.explore_title_tv);
        TextView contentTv = view.findViewById(R.id.explore_content_tv);

        IconView iconBg = view.findViewById(R.id.explore_icon);

        // cardHeight is -1 when the config gave no "cardheight".
        ExploreTitleBinder.setupCardSize(baseVo.cardHeight, baseVo.marginBottom, mActivity, coverView);
        ExploreTitleBinder.bindModTitle(view, baseVo.modName, baseVo.modContent);

        if (baseVo.title != null) {
            baseVo.title.apply(titleTv);
        }

        // The short text is visible only when apply reports success; otherwise the TextView is
        // collapsed.
        if (baseVo.shortcontent != null && baseVo.shortcontent.apply(contentTv)) {
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        // Background-with-icon mode: a cover image wins and hides the icon. Otherwise the icon is
        // drawn over the card, with the icon's gradient as the card background. init guarantees
        // one of these holds.
        if (baseVo.isBgWithIcon) {
            if (baseVo.coverStyle != null && !TextUtils.isEmpty(baseVo.coverStyle.image)) {

                baseVo.coverStyle.apply(coverView);
                iconBg.setVisibility(View.GONE);

            } else if (baseVo.iconStyle != null && !TextUtils.isEmpty(baseVo.iconStyle.image) && baseVo.iconStyle.gradient != null) {
                if (baseVo.coverStyle != null) {
                    baseVo.coverStyle.apply(coverView);
                }

                iconBg.setShowShadow(baseVo.iconStyle.showShadow);
                iconBg.setImage(baseVo.iconStyle.image);
                iconBg.setMaxRadius(baseVo.iconStyle.allRadius);
                // An explicit radius is applied only when the icon is not fully rounded; the value
                // passes through w_2.a first.
                if (!baseVo.iconStyle.allRadius) {
                    iconBg.setRadius(w_2.a(mActivity, baseVo.iconStyle.radius));
                }
                iconBg.setBackgroundColor(0xffffff);
                coverView.setGradient(baseVo.iconStyle.gradient);

                iconBg.setVisibility(View.VISIBLE);
            }
        } else {
            if (baseVo.coverStyle != null) {
                baseVo.coverStyle.apply(coverView);
            }
            // Plain mode: the icon shows only when apply(iconBg, -1, -1) returns true, else it is
            // collapsed.
            if (baseVo.iconStyle != null && baseVo.iconStyle.apply(iconBg, -1, -1)) {
                iconBg.setVisibility(View.VISIBLE);
            } else {
                iconBg.setVisibility(View.GONE);
            }
        }

        // Setting a listener makes the card clickable, so taps stop here instead of reaching views
        // behind it.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // the card has no click action
            }
        });

        return view;
    }

    @Override
    public void initData(ModuleVo vo) {
        this.baseVo = vo;
    }

    public static class ModuleVo extends ExploreModuleVo {
        public TextStyle title;
        public TextStyle modName;
        public TextStyle modContent;

        public TextStyle shortcontent;

        public IconStyle iconStyle;
        public CoverStyle coverStyle;

        public ClickEvent event;

        public int moduleId = 0;

        public int cardHeight = -1;
        public int marginBottom = 0;
        boolean isBgWithIcon = false;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject configJson, ModuleArgs args, Object extra) {
            // A null config is rejected before any field is written.
            if (configJson == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {

                marginBottom = ExploreTitleBinder.parseMarginBottom(configJson);

                if (configJson.has("style")) {
                    JSONObject styleJson = configJson.getJSONObject("style");

                    if (styleJson.has("cardheight")) {
                        // optInt keeps -1 when "cardheight" exists but is not numeric.
                        cardHeight = styleJson.optInt("cardheight", cardHeight);
                    }
                }

                if (configJson.has("bgwithicon")) {
                    // Only the value 1 turns the mode on.
                    isBgWithIcon = configJson.optInt("bgwithicon", 0) == 1;
                }

                // A missing or non-object "data" throws, and the catch turns that into false.
                JSONObject dataJson = configJson.getJSONObject("data");
                if (dataJson.has("name")) {
                    JSONObject o = dataJson.getJSONObject("name");
                    title = new TextStyle(o);
                }

                if (dataJson.has("modname")) {
                    JSONObject o = dataJson.getJSONObject("modname");
                    modName = new TextStyle(o);
                }

                if (dataJson.has("modcontent")) {
                    JSONObject o = dataJson.getJSONObject("modcontent");
                    modContent = new TextStyle(o);
                }

                if (dataJson.has("shortcontent")) {
                    JSONObject o = dataJson.getJSONObject("shortcontent");
                    shortcontent = new TextStyle(o);
                }

                if (dataJson.has("coverimage")) {
                    JSONObject o = dataJson.getJSONObject("coverimage");
                    coverStyle = new CoverStyle(o);
                }

                if (dataJson.has("icon")) {
                    JSONObject o = dataJson.getJSONObject("icon");
                    iconStyle = new IconStyle(o);
                }

                // Example: with bgwithicon 1 and no cover image, the icon needs both a non-empty
                // image and a gradient or this returns false. Otherwise the cover must report
                // hasContent().
                if (isBgWithIcon) {
                    if (coverStyle == null || TextUtils.isEmpty(coverStyle.image)) {
                        if (iconStyle == null || TextUtils.isEmpty(iconStyle.image) || iconStyle.gradient == null) {
                            return false;
                        }
                    }
                } else {
                    if (coverStyle == null || !coverStyle.hasContent()) {
                        return false;
                    }
                }

                if (!configJson.has("clickevent")) {
                    return true;
                }
                // A non-object "clickevent" throws here and ends as false through the catch.
                configJson.getJSONObject("clickevent");
                // a configured click event is rejected
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}

/*
 * Renders a single large card at the top of the explore screen, with a title, short text, a cover
 * and an optional icon. The nested value object parses a module's JSON in init and rejects modules
 * whose visuals are incomplete. The module gets that object through initData, then onCreateView
 * builds the card from it. initData must run before onCreateView, or no view is built. The
 * bgwithicon flag picks between two visual modes: a cover image or an icon over a gradient, versus
 * a cover plus an independently bound icon.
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
import util.ExploreTracker;
import helper.NoDoubleClickListener;

import com.google.firebase.storage.w_2;
import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import vo.ExploreModuleVo;

import app.util2.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import event.ClickEvent;
import event.ModuleArgs;

/**
 * The generic argument ties this module to its own value object, so initData receives an already
 * parsed BigCardTopModuleVo.
 */
public final class BigCardTopModule extends ExploreModuleBase<BigCardTopModule.BigCardTopModuleVo> {


    /**
     * Matches TYPE_BIGCARD_TOP_MODULE in the base class; both getModuleType overrides return it so
     * the module and its value object report the same id.
     */
    public static final int TYPE = 1;

    @Override
    public int getModuleType() {
        return TYPE;
    }


    /**
     * Stays null until initData is called; onCreateView returns null while it is unset.
     */
    private BigCardTopModuleVo baseVo;


    public BigCardTopModule(Activity context){
        super(context);

    }


    @Override
    public View onCreateView(ViewGroup container) {
        // A null return makes the base class substitute a hidden empty view, so missing data or a
        // destroyed module shows nothing rather than failing.
        if (container == null
                || null == mActivity
                || baseVo == null
                ) {
            return null;
        }
        // Show events are recorded on every view creation; the item index is fixed at 0 because
        // the module holds exactly one card.
        ExploreTracker.trackModuleShow(baseVo.moduleId);
        ExploreTracker.trackItemShow(baseVo.moduleId, 0);

        // The RTL layout variant is chosen when isRtl reports true for the current activity; both
        // variants must define the same view ids looked up below.
        View view = LayoutInflaterUtils.inflate(container,
                StringDecoder.getInstance().isRtl(mActivity)? R.layout.explore_module_big_card_top_rtl :R.layout.explore_module_big_card_top, container, false);

        CoverView coverView = (CoverView) view.findViewById(R.id.bgcardview);
        TextView tv_title = (TextView) view.findViewById(R.id.explore_title_tv);
        TextView  tv_content = (TextView) view.findViewById(R.id.explore_content_tv);
        IconView iv_icon = (IconView) view.findViewById(R.id.explore_icon);

        // build views

        //get card height
        ExploreTitleBinder.bindCardSize(baseVo.cardHeight,baseVo.marginBottom, mActivity,coverView);
        //模块标题
        ExploreTitleBinder.bindTitleAndContent(view,baseVo.modName,baseVo.modContent);
        // Without a title style the title view keeps whatever the layout gives it.
        if (baseVo.title != null) {
            baseVo.title.apply(tv_title);
        }
        // The content view is shown only when a style exists and its apply call returns true; in
        // every other case it is GONE, so it takes no space.
        if (baseVo.shortcontent != null && baseVo.shortcontent.apply(tv_content)) {
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }
        // 如果是 bgcard+icon 模式
        if (baseVo.isBgWithIcon){
            // In bg+icon mode a non-empty cover image wins and the icon is hidden; init guarantees
            // that either this test or the icon-with-gradient test below passes, so one branch
            // always runs.
            if (baseVo.coverStyle != null && !TextUtils.isEmpty(baseVo.coverStyle.image)){
                //如果有bgcard
                baseVo.coverStyle.apply(coverView);
                iv_icon.setVisibility(View.GONE);
            } else if (baseVo.iconStyle != null
                    && !TextUtils.isEmpty(baseVo.iconStyle.image)
                    && baseVo.iconStyle.gradient != null){
                //如果没有bgcard用icon+渐变色
                if (baseVo.coverStyle != null) {
                    // The cover style is still applied when its image is empty, so its other
                    // settings reach the card before the gradient is set on the same view.
                    baseVo.coverStyle.apply(coverView);
                }
                // intdata iconview
                iv_icon.setShowShadow(baseVo.iconStyle.showShadow);
                iv_icon.setImage(baseVo.iconStyle.image);
                iv_icon.setMaxRadius(baseVo.iconStyle.allRadius);
                // An explicit corner radius is set only when allRadius is false; with allRadius
                // true, setMaxRadius alone decides the corners.
                if (!baseVo.iconStyle.allRadius){
                    iv_icon.setRadius(w_2.a(mActivity,baseVo.iconStyle.radius));
                }
                // The alpha byte of this ARGB value is zero, so the icon's background is fully
                // transparent.
                iv_icon.setBackgroundColor(0xffffff);
                //设置渐变色
                coverView.setGradient(baseVo.iconStyle.gradient);
                //显示
                iv_icon.setVisibility(View.VISIBLE);
            }
        }else { //如果是用背景图+icon
            // In plain mode the cover is applied whenever present; init already required a cover
            // with content for this mode.
            if (baseVo.coverStyle != null){
                //如果有bgcard
                baseVo.coverStyle.apply(coverView);
            }
            // bind icon
            if (baseVo.iconStyle != null
                    && baseVo.iconStyle.apply(iv_icon,-1,-1)) {
                // The icon is shown only when its style exists and apply reports success;
                // otherwise it is GONE.
                iv_icon.setVisibility(View.VISIBLE);
            } else {
                iv_icon.setVisibility(View.GONE);
            }
        }


        view.setOnClickListener(new NoDoubleClickListener(){
            @Override
            public void onNoDoubleClick(View v) {
                if (baseVo != null
                        && baseVo.event!=null){
                }
            }
        });
        return view;
    }

    @Override
    public void initData(BigCardTopModuleVo baseVo) {
        // The value object is stored by reference; later changes to it show up on the next
        // onCreateView.
        this.baseVo = baseVo;
    }


    /**
     * Holds one top card's parsed settings; init fills the fields from JSON, and its boolean
     * result tells the caller whether the module can be shown.
     */
    public static class BigCardTopModuleVo extends ExploreModuleVo{
        /**
         * Package-private and false by default; only a "bgwithicon" value of exactly 1 turns it
         * on.
         */
        boolean isBgWithIcon = false;
        //模块标题
        public TextStyle modName;
        public TextStyle modContent;
        //卡片高度
        public int cardHeight = -1;
        public int marginBottom = 0;
        //内容样式
        public TextStyle title;
        public TextStyle shortcontent;
        public IconStyle iconStyle;
        public CoverStyle coverStyle;
        public ClickEvent event;
        /**
         * Set by init and used as the key for show tracking.
         */
        public int moduleId;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId,JSONObject JModData, ModuleArgs onExploreListenerDelegate, Object style) {
            // A null object is rejected before any field is touched.
            if (JModData == null){
                return false;
            }
            // The id is stored before parsing, so it stays set even when later validation fails.
            this.moduleId = moduleId;
            try {
                marginBottom = ExploreTitleBinder.parseMarginBottom(JModData);
                // The style block is optional, but if present and not an object, getJSONObject
                // throws and the catch rejects the module.
                if (JModData.has("style")){
                    JSONObject style_JData = JModData.getJSONObject("style");
                    if (style_JData.has("cardheight")){
                        // optInt falls back to the current value, so a non-numeric "cardheight"
                        // leaves it at -1.
                        cardHeight = style_JData.optInt("cardheight", cardHeight);
                    }

                }

                if (JModData.has("bgwithicon")){
                    // For example, 1 gives true, while 0, 2 or a non-numeric string (optInt falls
                    // back to 0) all give false.
                    isBgWithIcon = JModData.optInt("bgwithicon",0) == 1;
                }
                // The "data" object is required: getJSONObject throws JSONException when it is
                // missing, which the catch turns into a rejection.
                JSONObject data_json = JModData.getJSONObject("data");
                if (data_json.has("modname")){
                    JSONObject name_json = data_json.getJSONObject("modname");
                    modName = new TextStyle(name_json);
                }
                if (data_json.has("modcontent")){
                    JSONObject content_json = data_json.getJSONObject("modcontent");
                    modContent = new TextStyle(content_json);
                }
                if (data_json.has("name")){
                    JSONObject name_json = data_json.getJSONObject("name");
                    title = new TextStyle(name_json);
                }
                if (data_json.has("shortcontent")){
                    JSONObject short_content_json = data_json.getJSONObject("shortcontent");
                    shortcontent = new TextStyle(short_content_json);
                }
                if (data_json.has("icon")){
                    JSONObject icon_JData = data_json.getJSONObject("icon");
                    iconStyle = new IconStyle(icon_JData);
                }
                if (data_json.has("coverimage")){
                    JSONObject cover_json = data_json.getJSONObject("coverimage");
                    coverStyle = new CoverStyle(cover_json);
                }
                //验证数据完整性
                if (isBgWithIcon){
                    // Bg+icon mode accepts a non-empty cover image, or failing that an icon with
                    // both a non-empty image and a gradient; for example, an empty cover image
                    // plus an icon image without a gradient is rejected.
                    if ((coverStyle == null ||TextUtils.isEmpty(coverStyle.image)))
                    {
                        if (iconStyle == null
                                || TextUtils.isEmpty(iconStyle.image)
                                || iconStyle.gradient == null){
                            return false;
                        }
                    }
                }else {
                    // Plain mode needs a cover whose hasContent reports true; the icon is optional
                    // there.
                    if (coverStyle == null || !coverStyle.hasContent()) {
                        return false;
                    }
                }

                // Modules with no "clickevent" key pass validation here.
                if (!JModData.has("clickevent")){
                    return true;
                }
                JModData.getJSONObject("clickevent");
                // a module that carries a click event is rejected
                return false;
            } catch (JSONException e) {
                // Any type mismatch in the keys read above rejects the whole module rather than
                // showing it partly filled.
                e.printStackTrace();
                return false;
            }
        }
    }



}

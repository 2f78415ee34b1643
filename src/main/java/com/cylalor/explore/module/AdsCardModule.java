/*
 * Shows a native ad card inside a container and keeps it hidden until the container holds at least
 * one child view. AdsCardModuleVo.init accepts a config only when an ad object is supplied, and it
 * reads the bottom margin and an optional gradient from the JSON. initData copies those values
 * into the module, and onCreateView inflates the layout and styles it. checkShowAds then polls
 * through mHandler once a second while the container is empty. onStop, onRecycledView and
 * onDistory cancel pending polls; onStart and onUpdateView restart the check.
 */
package com.cylalor.explore.module;

import app.style.BaseStyle;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import calvavan.legsworkout.buttandleg.R;

import helper.ExploreTitleBinder;
import helper.ExploreTracker;

import com.google.firebase.storage.w_2;

import vo.ExploreModuleVo;

import org.json.JSONException;
import org.json.JSONObject;

import event.ModuleArgs;

import ads.AdsCardNative;

/**
 * ads card module
 */
public final class AdsCardModule extends ExploreModuleBase<AdsCardModule.AdsCardModuleVo> {
    public static final int TYPE = 4;
    private Handler mHandler;

    private int moduleId;
    private int[] elementGradientValue;
    private LinearLayout explore_ads_ll;

    private static final int HANDLER_UPDATEADS = 1;
    private AdsCardNative adsCardNative;
    private int marginBottom = 0;

    public AdsCardModule(Activity activity) {
        super(activity);
        // The no-argument Handler binds to the looper of the constructing thread, so the module
        // must be built on a thread with a looper, normally the UI thread. Polls then run on that
        // same thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HANDLER_UPDATEADS) {
                    checkShowAds();
                }
            }
        };
    }

    /**
     * Removing the pending message first keeps at most one poll queued, however often this is
     * called. Before onCreateView sets explore_ads_ll nothing is scheduled, and once the container
     * has children it turns visible and polling stops.
     */
    private void checkShowAds() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
        if (explore_ads_ll != null) {
            if (explore_ads_ll.getChildCount() > 0) {
                explore_ads_ll.setVisibility(View.VISIBLE);
            } else {
                // With no children yet the container is collapsed and rechecked after 1000 ms. For
                // example, an ad view added 2.5 s later becomes visible at the third poll, about 3
                // s after the first check.
                explore_ads_ll.setVisibility(View.GONE);

                if (mHandler != null){
                    mHandler.sendEmptyMessageDelayed(HANDLER_UPDATEADS, 1000);
                }
            }
        }
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public View onCreateView(ViewGroup container) {

        if (mActivity == null) {
            return null;
        }

        // Each call logs the module and item 0, so recreating the view logs again.
        ExploreTracker.logModule(moduleId);
        ExploreTracker.logModuleItem(moduleId, 0);

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.explore_module_ads, container, false);

        explore_ads_ll = view.findViewById(R.id.explore_ads_ll);

        // The cast requires explore_ads_ll to sit inside a LinearLayout in the layout file; any
        // other parent throws ClassCastException. The margin is changed before the freshly
        // inflated view is attached, so it applies on first layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) explore_ads_ll.getLayoutParams();
        params.bottomMargin = w_2.a(mActivity, marginBottom);

        if (elementGradientValue != null) {
            ExploreTitleBinder.setGradientBackground(explore_ads_ll, elementGradientValue);
        }

        // Runs the first visibility check right away, which starts polling if the ad has not been
        // added yet.
        checkShowAds();

        return view;
    }

    @Override
    public void onDistory() {
        super.onDistory();
        if (mHandler != null) {
            // Passing null clears every pending message and callback on this handler, not just the
            // poll.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRecycledView() {
        super.onRecycledView();

        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        checkShowAds();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
    }

    @Override
    public void onUpdateView() {
        super.onUpdateView();
        checkShowAds();
    }

    @Override
    public void initData(AdsCardModuleVo vo) {
        // A null vo leaves the defaults: margin 0, module id 0 and no gradient.
        if (vo != null) {
            marginBottom = vo.marginBottom;
            adsCardNative = vo.adsCardNative;
            moduleId = vo.moduleId;
            elementGradientValue = vo.elementGradientValue;
        }
    }

    public static class AdsCardModuleVo extends ExploreModuleVo<AdsCardNative> {
        private int moduleId = 0;
        private int marginBottom = 0;
        private int[] elementGradientValue;
        private AdsCardNative adsCardNative;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject configJson, ModuleArgs args, AdsCardNative extra) {
            // With no ad object the config is rejected and nothing is stored.
            if (extra == null) {
                return false;
            }
            this.moduleId = moduleId;
            marginBottom = ExploreTitleBinder.parseMarginBottom(configJson);

            // A missing "style", or a JSONException while reading it, leaves elementGradientValue
            // null; init still returns true and onCreateView skips the gradient.
            if (configJson.has("style")) {
                try {
                    JSONObject styleJson = configJson.getJSONObject("style");
                    if (styleJson.has("bggradientcolor")) {
                        elementGradientValue = BaseStyle.parseGradient(styleJson.getString("bggradientcolor"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            adsCardNative = extra;

            return true;
        }
    }
}

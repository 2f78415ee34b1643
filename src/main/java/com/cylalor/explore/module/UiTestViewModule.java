/*
 * Shows a test module with a status text and a message text. onCreateView inflates the layout,
 * builds a Handler and sends it one update message. When that message arrives, the handler sets
 * the status text and clears the message text. onPause and onDistory drop any message still
 * queued, so no update runs after the module stops.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import inflater.LayoutInflaterUtils;

import helper.ExploreSession;

import vo.ExploreModuleVo;

import org.json.JSONObject;

import event.ModuleArgs;

/**
 * 测试使用，显示正在加载和loading的页面
 */
public final class UiTestViewModule extends ExploreModuleBase<UiTestViewModule.UiTestViewVo> {

    /**
     * Module type id shared by the module and UiTestViewVo.
     */
    public static final int TYPE = 99999;

    private Handler mHanlder;
    private static final int HANLDER_UPDATE = 1;

    public UiTestViewModule(Activity activity) {
        super(activity);
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public void initData(UiTestViewVo baseVo) {
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflaterUtils.inflate(
                parent,
                R.layout.explore_module_uitest,
                parent,
                false
        );
        TextView tv_statue = (TextView) view.findViewById(R.id.explore_statue_tv);
        TextView tv_message = (TextView) view.findViewById(R.id.explore_message_tv);

        // The handler is bound to the looper of the thread running onCreateView, so the update
        // runs on a later pass of that loop, after the view is returned. Each call replaces the
        // earlier handler.
        mHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int i = msg.what;
                if (i == HANLDER_UPDATE) {
                    ExploreSession.getInstance();
                    tv_statue.setText("正在加载");
                    tv_message.setText(null);
                }
            }
        };
        mHanlder.sendEmptyMessage(HANLDER_UPDATE);

        return view;
    }

    @Override
    public void onDistory() {
        if (mHanlder != null) {
            // A null token removes every pending message and callback of this handler.
            mHanlder.removeCallbacksAndMessages(null);
        }
        super.onDistory();
    }

    @Override
    public void onPause() {
        // Also cleared on pause, so an update still queued when the module pauses is dropped and
        // the status text keeps its layout value.
        if (mHanlder != null) {
            mHanlder.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        ExploreSession.getInstance();
        super.onResume();
    }

    public static class UiTestViewVo extends ExploreModuleVo {
        @Override
        public boolean init(int layoutIndex, JSONObject row, ModuleArgs args, Object module_acs) {
            // Accepts every row, since initData takes nothing from the data object.
            return true;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }
    }

}

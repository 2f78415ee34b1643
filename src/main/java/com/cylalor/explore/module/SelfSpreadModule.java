/*
 * Shows a header and a container for self-promotion content, keeping both hidden until the
 * container has child views. checkShowSelfSpread performs the test and, while the container is
 * empty, posts a message to mHandler that retries a second later, so visibility is polled rather
 * than pushed. onCreateView, onStart and onUpdateView each start a check. onStop and
 * onRecycledView cancel the pending retry, and onDistory clears every message, so the poll does
 * not keep running against a stopped or destroyed module.
 */
package com.cylalor.explore.module;

import app.style.ExploreConfig;
import app.style.TextStyle;
import app.util2.StringDecoder;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import inflater.LayoutInflaterUtils;

import helper.ExploreTracker;
import helper.ExploreTitleBinder;

import com.google.firebase.storage.w_2;

import vo.ExploreModuleVo;

import org.json.JSONObject;

import event.ModuleArgs;

import config.SelfSpreadConfig;

public final class SelfSpreadModule
  extends ExploreModuleBase<SelfSpreadModule.SelfSpreadModuleVo>
{
  /**
   * The what code of the poll message; handleMessage and every removeMessages call use the literal
   * 1 that this constant names.
   */
  private static final int HANDLER_UPDATEADS = 1;
  public static final int TYPE = 5;
  private SelfSpreadModuleVo baseVo;
  private RelativeLayout explore_selfspread_rl;
  private TextView head;
  /**
   * The no-argument Handler binds to the looper of the thread that creates the module, so the
   * module must be constructed on a thread that has a looper, such as the main thread.
   */
  private Handler mHandler = new Handler()
  {
    @Override
    public void handleMessage(Message paramAnonymousMessage)
    {
      super.handleMessage(paramAnonymousMessage);
      if (paramAnonymousMessage.what == 1) {
        checkShowSelfSpread();
      }
    }
  };

  public SelfSpreadModule(Activity paramActivity)
  {
    super(paramActivity);
  }

  private void checkShowSelfSpread()
  {
    // Cancels any queued retry first, so at most one poll is pending at a time.
    Handler localHandler = this.mHandler;
    if (localHandler != null) {
      localHandler.removeMessages(1);
    }
    // Does nothing until onCreateView has set both head and the container.
    if (this.head != null)
    {
      RelativeLayout localRelativeLayout = this.explore_selfspread_rl;
      if (localRelativeLayout == null) {
        return;
      }
      // Example: if the container gains its first child 2.5 s after the view is created, the
      // checks at 0, 1 and 2 s hide both views, and the check at 3 s shows them and stops polling.
      if (localRelativeLayout.getChildCount() > 0)
      {
        this.head.setVisibility(View.VISIBLE);
        this.explore_selfspread_rl.setVisibility(View.VISIBLE);
      }
      else
      {
        this.head.setVisibility(View.GONE);
        this.explore_selfspread_rl.setVisibility(View.GONE);
        // poll again until the container gets content
        localHandler = this.mHandler;
        if (localHandler != null) {
          localHandler.sendEmptyMessageDelayed(1, 1000L);
        }
      }
    }
  }

  @Override
  public int getModuleType()
  {
    return 5;
  }

  @Override
  public View onCreateView(ViewGroup paramViewGroup)
  {
    // Returns null, and starts no poll, when initData has not supplied data or no activity is
    // present.
    if ((this.baseVo != null) && (this.mActivity != null))
    {
      ExploreTracker.trackModuleShow(this.baseVo.moduleId);
      // The module counts as a single item, tracked at position 0.
      ExploreTracker.trackItemShow(this.baseVo.moduleId, 0);
      StringDecoder.getInstance();
      Activity localActivity = this.mActivity;
      int i;
      if (StringDecoder.isRtl(localActivity)) {
        i = R.layout.explore_module_selfspread_rtl;
      } else {
        i = R.layout.explore_module_selfspread;
      }
      LinearLayout localLinearLayout = (LinearLayout)LayoutInflaterUtils.inflate(paramViewGroup, i, paramViewGroup, false);
      this.head = ((TextView)localLinearLayout.findViewById(R.id.explore_selfspread_tv));
      this.explore_selfspread_rl = ((RelativeLayout)localLinearLayout.findViewById(R.id.explore_selfspread_rl));
      // Width and height are MATCH_PARENT and WRAP_CONTENT. The side margin follows the isRtl
      // test, and both margins go through w_2.a as in the other modules.
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
      int j = ExploreConfig.getInstance().margin;
      StringDecoder.getInstance();
      localActivity = this.mActivity;
      if (StringDecoder.isRtl(localActivity)) {
        localLayoutParams.rightMargin = w_2.a(this.mActivity, j);
      } else {
        localLayoutParams.leftMargin = w_2.a(this.mActivity, j);
      }
      localLayoutParams.bottomMargin = w_2.a(this.mActivity, this.baseVo.marginBottom);
      this.explore_selfspread_rl.setLayoutParams(localLayoutParams);
      // A missing moduleName, or one with empty text, falls back to the
      // explore_recommended_for_you string, so the title gets default text.
      if (this.baseVo.moduleName == null) {
        this.baseVo.moduleName = new TextStyle(this.mActivity.getString(R.string.explore_recommended_for_you));
      }
      if (TextUtils.isEmpty(this.baseVo.moduleName.text)) {
        this.baseVo.moduleName.text = this.mActivity.getString(R.string.explore_recommended_for_you);
      }
      SelfSpreadModuleVo.access$300(this.baseVo);
      // Sets the initial visibility, and starts polling if the container is still empty.
      checkShowSelfSpread();
      return localLinearLayout;
    }
    return null;
  }

  @Override
  public void onDistory()
  {
    super.onDistory();
    Handler localHandler = this.mHandler;
    if (localHandler != null) {
      // A null token removes every pending callback and message, not only the poll.
      localHandler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void onRecycledView()
  {
    super.onRecycledView();
    Handler localHandler = this.mHandler;
    if (localHandler != null) {
      // Stops polling for a recycled view; a later onStart or onUpdateView restarts it.
      localHandler.removeMessages(1);
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
    checkShowSelfSpread();
  }

  @Override
  public void onStop()
  {
    super.onStop();
    Handler localHandler = this.mHandler;
    if (localHandler != null) {
      localHandler.removeMessages(1);
    }
  }

  @Override
  public void onUpdateView()
  {
    super.onUpdateView();
    checkShowSelfSpread();
  }

  @Override
  public void initData(SelfSpreadModuleVo paramSelfSpreadModuleVo)
  {
    this.baseVo = paramSelfSpreadModuleVo;
  }

  public static class SelfSpreadModuleVo
    extends ExploreModuleVo<SelfSpreadConfig>
  {
    public int moduleId;

    private SelfSpreadConfig.Listener selfSpreadNativeConfigListener;

    private TextStyle moduleName;

    private int marginBottom = 0;

    public static SelfSpreadConfig.Listener access$300(SelfSpreadModuleVo paramSelfSpreadModuleVo)
    {
      paramSelfSpreadModuleVo.getClass();
      return null;
    }

    @Override
    public int getModuleType()
    {
      return 5;
    }

    @Override
    public boolean init(int paramInt, JSONObject paramJSONObject, ModuleArgs paramModuleArgs, SelfSpreadConfig paramSelfSpreadConfig)
    {
      // Without a config the data is left untouched; otherwise moduleId and marginBottom are taken
      // from the arguments.
      if (paramSelfSpreadConfig == null) {
        return false;
      }
      this.moduleId = paramInt;
      this.marginBottom = ExploreTitleBinder.readMarginBottom(paramJSONObject);
      return false;
    }
  }
}

/*
 * Holds the data for a tips module and reports type 2; onCreateView returns null whatever baseVo
 * holds, so this module adds no view of its own. The static access$ methods let the listener
 * classes in this package reach TipsModuleVo's private fields: they read moduleName,
 * moduleContent, moreLink and mTipsInfo, and replace moduleName.
 */
package com.cylalor.explore.module;

import app.style.TextStyle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import vo.ExploreModuleVo;
import vo.TipsInfo;

import org.json.JSONObject;

import event.ModuleArgs;

import config.TipsConfig;

public final class TipsCardModule
  extends ExploreModuleBase<TipsCardModule.TipsModuleVo>
{
  public static final int TYPE = 2;
  /**
   * Package-private, which lets TipsCardModuleClosure and TipsCardModuleClosure2 read it.
   */
  TipsModuleVo baseVo;

  public TipsCardModule(Activity paramActivity)
  {
    super(paramActivity);
  }

  @Override
  public int getModuleType()
  {
    return 2;
  }

  @Override
  public View onCreateView(ViewGroup paramViewGroup)
  {
    TipsModuleVo localTipsModuleVo = this.baseVo;
    if (localTipsModuleVo != null) {
      TipsModuleVo.access$000(localTipsModuleVo);
    }
    return null;
  }

  @Override
  public void initData(TipsModuleVo paramTipsModuleVo)
  {
    this.baseVo = paramTipsModuleVo;
  }

  public static class TipsModuleVo
    extends ExploreModuleVo<TipsConfig>
  {
    private TextStyle moduleName;
    private TextStyle moduleContent;
    private TextStyle moreLink;
    private TipsInfo mTipsInfo;
    private TipsConfig.ActionListener tipsActionListener;
    public int moduleId;
    public int marginBottom = 0;

    public static TipsConfig.ActionListener access$000(TipsModuleVo paramTipsModuleVo)
    {
      paramTipsModuleVo.getClass();
      return null;
    }

    /**
     * Returns the private tips info to other classes in the package.
     */
    public static TipsInfo access$100(TipsModuleVo paramTipsModuleVo)
    {
      return paramTipsModuleVo.mTipsInfo;
    }

    public static TextStyle access$200(TipsModuleVo paramTipsModuleVo)
    {
      return paramTipsModuleVo.moduleName;
    }

    /**
     * Stores the new module name and returns that same value, so the call can be used inside an
     * expression.
     */
    public static TextStyle access$202(TipsModuleVo paramTipsModuleVo, TextStyle paramTextStyle)
    {
      paramTipsModuleVo.moduleName = paramTextStyle;
      return paramTextStyle;
    }

    public static TextStyle access$300(TipsModuleVo paramTipsModuleVo)
    {
      return paramTipsModuleVo.moduleContent;
    }

    public static TextStyle access$400(TipsModuleVo paramTipsModuleVo)
    {
      return paramTipsModuleVo.moreLink;
    }

    @Override
    public int getModuleType()
    {
      return 2;
    }

    @Override
    public boolean init(int paramInt, JSONObject paramJSONObject, ModuleArgs paramModuleArgs, TipsConfig paramTipsConfig)
    {
      return false;
    }
  }
}

/*
 * Click listener tied to one TipsCardModule; each click hands the module's baseVo to
 * TipsModuleVo.access$000 when baseVo is set, and does nothing otherwise.
 */
package com.cylalor.explore.module;

import android.view.View;

class TipsCardModuleClosure
  implements View.OnClickListener
{
  final TipsCardModule module;

  public TipsCardModuleClosure(TipsCardModule paramTipsCardModule)
  {
    this.module = paramTipsCardModule;
  }

  @Override
  public void onClick(View paramView)
  {
    if (module.baseVo != null) {
      TipsCardModule.TipsModuleVo.access$000(module.baseVo);
    }
  }
}

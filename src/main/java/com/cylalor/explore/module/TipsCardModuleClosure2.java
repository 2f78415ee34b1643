/*
 * Click listener built with a TipsCardModule and an ImageView; a click passes the module's baseVo
 * to TipsModuleVo.access$000 when baseVo is set, and otherwise does nothing.
 */
package com.cylalor.explore.module;

import android.view.View;
import android.widget.ImageView;

class TipsCardModuleClosure2
  implements View.OnClickListener
{
  final TipsCardModule module;
  final ImageView imageView;

  public TipsCardModuleClosure2(TipsCardModule paramTipsCardModule, ImageView paramImageView)
  {
    this.module = paramTipsCardModule;
    this.imageView = paramImageView;
  }

  @Override
  public void onClick(View paramView)
  {
    if (module.baseVo != null) {
      TipsCardModule.TipsModuleVo.access$000(module.baseVo);
    }
  }
}

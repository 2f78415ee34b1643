/*
 * Builds a single card with a cover, an optional title, an optional square icon and a module
 * header, using data parsed by SimpleCardModuleVo.init. init reads the card height from the style
 * object and the texts, icon and cover from the data object. It accepts the module only when a
 * cover with content is present. initData stores the parsed object, and onCreateView turns it into
 * views, hiding the title or the icon when its style is absent or fails to apply.
 */
package com.cylalor.explore.module;

import app.style.CoverStyle;
import app.style.IconStyle;
import app.style.TextStyle;
import app.util2.StringDecoder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import inflater.LayoutInflaterUtils;

import helper.ExploreTracker;
import helper.NoDoubleClickListener;
import helper.ExploreTitleBinder;

import com.google.firebase.storage.w_2;
import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import vo.ExploreModuleVo;

import event.ClickEvent;
import event.ModuleArgs;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleCardModule
  extends ExploreModuleBase<SimpleCardModule.SimpleCardModuleVo>
{
  public static final int TYPE = 14;
  private SimpleCardModuleVo baseVo;

  public SimpleCardModule(Activity paramActivity)
  {
    super(paramActivity);
  }

  @Override
  public int getModuleType()
  {
    return 14;
  }

  @Override
  public View onCreateView(ViewGroup paramViewGroup)
  {
    // All three are required; if any is null, no view is built and null is returned.
    if ((paramViewGroup != null) && (this.mActivity != null) && (this.baseVo != null))
    {
      ExploreTracker.trackModuleShow(this.baseVo.moduleId);
      ExploreTracker.trackItemShow(this.baseVo.moduleId, 0);
      StringDecoder.getInstance();
      Activity localActivity = this.mActivity;
      int i;
      if (StringDecoder.isRtl(localActivity)) {
        i = R.layout.explore_module_simple_card_rtl;
      } else {
        i = R.layout.explore_module_simple_card;
      }
      View localView = LayoutInflaterUtils.inflate(paramViewGroup, i, paramViewGroup, false);
      CoverView localCoverView = (CoverView)localView.findViewById(R.id.bgcardview);
      TextView localTextView = (TextView)localView.findViewById(R.id.explore_title_tv);
      final IconView localIconView = (IconView)localView.findViewById(R.id.explore_icon);
      localActivity = this.mActivity;
      SimpleCardModuleVo localSimpleCardModuleVo = this.baseVo;
      // Card height and bottom margin come from the data, and are 88 and 0 when the JSON gave
      // none.
      ExploreTitleBinder.setCardLayout(localSimpleCardModuleVo.cardHeight, localSimpleCardModuleVo.marginBottom, localActivity, localCoverView);
      localSimpleCardModuleVo = this.baseVo;
      ExploreTitleBinder.bindTitle(localView, localSimpleCardModuleVo.modName, localSimpleCardModuleVo.modContent);
      // The title is shown only if a name style exists and applies to the text view; otherwise
      // GONE removes its space.
      if ((this.baseVo.name != null) && (this.baseVo.name.apply(localTextView))) {
        localTextView.setVisibility(View.VISIBLE);
      } else {
        localTextView.setVisibility(View.GONE);
      }
      // The -1 arguments are passed to IconStyle.apply as given. A true result shows the icon on a
      // transparent (0) background.
      if ((this.baseVo.iconStyle != null) && (this.baseVo.iconStyle.apply(localIconView, -1, -1)))
      {
        localIconView.setVisibility(View.VISIBLE);
        localIconView.setBackgroundColor(0);
        // Sizing is deferred with post so it runs after the current work on the UI thread. If the
        // icon still has no layout params by then, it keeps its layout size.
        localIconView.post(new Runnable()
        {
          @Override
          public void run()
          {
            try
            {
              if ((localIconView != null) && (SimpleCardModule.this.baseVo != null))
              {
                ViewGroup.LayoutParams localLayoutParams = localIconView.getLayoutParams();
                if (localLayoutParams == null) {
                  return;
                }
                localLayoutParams.width = w_2.a(SimpleCardModule.this.mActivity, SimpleCardModule.this.baseVo.iconSize);
                // Height copies width, so the icon is square; with the default iconSize of 24,
                // both sides get w_2.a(activity, 24).
                localLayoutParams.height = localLayoutParams.width;
              }
            }
            catch (Exception localException)
            {
              localException.printStackTrace();
            }
          }
        });
      }
      else
      {
        localIconView.setVisibility(View.GONE);
      }
      // The cover style is applied only if init parsed one.
      CoverStyle localCoverStyle = this.baseVo.coverStyle;
      if (localCoverStyle != null) {
        localCoverStyle.apply(localCoverView);
      }
      localView.setOnClickListener(new NoDoubleClickListener()
      {
        @Override
        public void onNoDoubleClick(View paramAnonymousView)
        {
          if (SimpleCardModule.this.baseVo != null) {
            SimpleCardModule.this.baseVo.getClass();
          }
        }
      });
      return localView;
    }
    return null;
  }

  @Override
  public void initData(SimpleCardModuleVo paramSimpleCardModuleVo)
  {
    this.baseVo = paramSimpleCardModuleVo;
  }

  public static class SimpleCardModuleVo
    extends ExploreModuleVo
  {
    public CoverStyle coverStyle;
    public int cardHeight = 88;
    public ClickEvent event;
    public IconStyle iconStyle;
    public int iconSize = 24;
    public TextStyle modContent;
    public TextStyle modName;
    public int moduleId;
    public int marginBottom = 0;
    public TextStyle name;

    @Override
    public int getModuleType()
    {
      return 14;
    }

    @Override
    public boolean init(int paramInt, JSONObject paramJSONObject, ModuleArgs paramModuleArgs, Object paramObject)
    {
      // A null JSON object rejects the module before moduleId is set.
      if (paramJSONObject == null) {
        return false;
      }
      this.moduleId = paramInt;
      try
      {
        this.marginBottom = ExploreTitleBinder.readMarginBottom(paramJSONObject);
        // Only cardheight is read from style; a missing key, or a value optInt cannot read as a
        // number, keeps the default 88.
        if (paramJSONObject.has("style"))
        {
          paramObject = paramJSONObject.getJSONObject("style");
          if (((JSONObject)paramObject).has("cardheight")) {
            this.cardHeight = ((JSONObject)paramObject).optInt("cardheight", this.cardHeight);
          }
        }
        // getJSONObject throws when data is missing or is not an object, and the catch turns that
        // into a rejected module. Malformed modname, modcontent, name, icon or coverimage values
        // are rejected the same way.
        paramObject = paramJSONObject.getJSONObject("data");
        if (((JSONObject)paramObject).has("modname")) {
          this.modName = new TextStyle(((JSONObject)paramObject).getJSONObject("modname"));
        }
        if (((JSONObject)paramObject).has("modcontent")) {
          this.modContent = new TextStyle(((JSONObject)paramObject).getJSONObject("modcontent"));
        }
        if (((JSONObject)paramObject).has("name")) {
          this.name = new TextStyle(((JSONObject)paramObject).getJSONObject("name"));
        }
        if (((JSONObject)paramObject).has("icon"))
        {
          JSONObject localIconObject = ((JSONObject)paramObject).getJSONObject("icon");
          this.iconStyle = new IconStyle(localIconObject);
          // icon.size defaults to 24 when absent, and the same JSON object builds the IconStyle.
          this.iconSize = localIconObject.optInt("size", this.iconSize);
        }
        if (((JSONObject)paramObject).has("coverimage")) {
          this.coverStyle = new CoverStyle(((JSONObject)paramObject).getJSONObject("coverimage"));
        }
        CoverStyle localCoverStyle = this.coverStyle;
        // The cover is the only required field: {"data":{}} is rejected here, while a coverimage
        // that builds a CoverStyle reporting hasContent passes.
        if ((localCoverStyle == null) || (!localCoverStyle.hasContent())) {
          return false;
        }
        // Without a clickevent key the module is accepted at once; when the key is present, its
        // value must be a JSON object or the exception path rejects the module.
        if (!paramJSONObject.has("clickevent")) {
          return true;
        }
        paramJSONObject.getJSONObject("clickevent");
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        return false;
      }
      // a present click event is accepted
      return true;
    }
  }
}

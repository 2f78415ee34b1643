/*
 * Builds a titled, horizontally scrolling row of cards from the items in SelectHListModuleVo, each
 * card showing a name, a progress bar, optional progress text and a selection mark. initData
 * stores the data object, onCreateView inflates the layout and builds the adapter over that
 * object's item list, and updateDate later refills the adapter. initData must therefore come
 * before onCreateView, and updateDate does nothing until onCreateView has run. The adapter and the
 * data object share one item list, so a selection change made on click is written straight into
 * the module data. Tapping an item in state 2 moves every item in state 1 to state 2 and marks the
 * tapped item 1.
 */
package com.cylalor.explore.module;

import app.style.ExploreConfig;
import app.style.TextStyle;
import app.style.CoverStyle;
import app.util2.StringDecoder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calvavan.legsworkout.buttandleg.R;

import inflater.LayoutInflaterUtils;

import helper.ExploreTracker;
import helper.NoDoubleClickListener;
import helper.ExploreItemDecoration;
import helper.ExploreTitleBinder;

import com.google.firebase.storage.w_2;
import com.cylalor.explore.view.CoverView;

import vo.ExploreModuleVo;

import event.ClickEvent;
import event.ModuleArgs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class SelectHListModule
  extends ExploreModuleBase<SelectHListModule.SelectHListModuleVo>
{
  /**
   * Matches the value that getModuleType returns here and in SelectHListModuleVo, so the module
   * and its data agree on type 8.
   */
  public static final int TYPE = 8;
  private SelectHListModuleVo baseVo;
  /**
   * Both views stay null until onCreateView succeeds; updateDate checks them so it can skip an
   * update before that.
   */
  private RecyclerView explore_recycler;
  private SelectHListAdapter selectHListAdapter;

  public SelectHListModule(Activity paramActivity)
  {
    super(paramActivity);
  }

  @Override
  public int getModuleType()
  {
    return 8;
  }

  @Override
  public View onCreateView(ViewGroup paramViewGroup)
  {
    // Returns null without inflating when there is no data, no activity or no item list, so
    // callers must handle a missing view.
    SelectHListModuleVo localSelectHListModuleVo = this.baseVo;
    if ((localSelectHListModuleVo != null) && (this.mActivity != null) && (localSelectHListModuleVo.listItemVos != null))
    {
      ExploreTracker.trackModuleShow(this.baseVo.moduleId);
      Object localObject = StringDecoder.getInstance();
      Activity localActivity = this.mActivity;
      int i;
      // The _rtl layout variant is used whenever StringDecoder.isRtl reports true for the
      // activity; the side margin below uses the same test.
      if (StringDecoder.isRtl(localActivity)) {
        i = R.layout.explore_module_selecthlist_rtl;
      } else {
        i = R.layout.explore_module_selecthlist;
      }
      View localView = LayoutInflaterUtils.inflate(paramViewGroup, i, paramViewGroup, false);
      localObject = this.baseVo;
      ExploreTitleBinder.bindTitle(localView, ((SelectHListModuleVo)localObject).moduleName, ((SelectHListModuleVo)localObject).moduleContent);
      this.explore_recycler = ((RecyclerView)localView.findViewById(R.id.explore_recycler));
      localObject = new LinearLayoutManager(this.mActivity);
      ((LinearLayoutManager)localObject).setOrientation(LinearLayoutManager.HORIZONTAL);
      this.explore_recycler.setLayoutManager((LinearLayoutManager)localObject);
      // Turns off nested scrolling, so the horizontal list does not pass nested scroll events to a
      // scrolling parent.
      this.explore_recycler.setNestedScrollingEnabled(false);
      // The adapter keeps a reference to baseVo.listItemVos itself, not a copy, which is how the
      // click handler and updateDate reach the module data.
      localObject = new SelectHListAdapter(this.mActivity, this.baseVo.listItemVos);
      this.selectHListAdapter = ((SelectHListAdapter)localObject);
      this.explore_recycler.setAdapter((SelectHListAdapter)localObject);
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The configured margin goes on
      // the right edge in the _rtl case and on the left otherwise, and marginBottom goes on the
      // bottom; each value is passed through w_2.a first.
      localObject = new LinearLayout.LayoutParams(-1, -2);
      int j = ExploreConfig.getInstance().margin;
      StringDecoder.getInstance();
      localActivity = this.mActivity;
      if (StringDecoder.isRtl(localActivity)) {
        ((LinearLayout.LayoutParams)localObject).rightMargin = w_2.a(this.mActivity, j);
      } else {
        ((LinearLayout.LayoutParams)localObject).leftMargin = w_2.a(this.mActivity, j);
      }
      ((LinearLayout.LayoutParams)localObject).bottomMargin = w_2.a(this.mActivity, this.baseVo.marginBottom);
      this.explore_recycler.setLayoutParams((ViewGroup.LayoutParams)localObject);
      // Scrolls to the first item in state 1 only. For states [2, 2, 1, 1] the list opens at
      // position 2, and with no item in state 1 it stays at the start.
      for (i = 0; i < this.baseVo.listItemVos.size(); i++) {
        if (this.baseVo.listItemVos.get(i).isSelected == 1)
        {
          this.explore_recycler.scrollToPosition(i);
          break;
        }
      }
      this.explore_recycler.addOnScrollListener(new ExploreItemDecoration(this.mActivity, this.baseVo.moduleId));
      return localView;
    }
    return null;
  }

  @Override
  public void initData(SelectHListModuleVo paramSelectHListModuleVo)
  {
    // Only stores the reference; nothing is drawn until onCreateView runs.
    this.baseVo = paramSelectHListModuleVo;
  }

  @Override
  public void updateDate(SelectHListModuleVo paramSelectHListModuleVo)
  {
    SelectHListAdapter localSelectHListAdapter = this.selectHListAdapter;
    // Ignored when the view has not been built yet or when the new data carries no item list.
    if ((localSelectHListAdapter != null) && (paramSelectHListModuleVo != null) && (paramSelectHListModuleVo.listItemVos != null))
    {
      if (this.explore_recycler == null) {
        return;
      }
      localSelectHListAdapter.update(paramSelectHListModuleVo.listItemVos);
    }
  }

  /**
   * Binds each ItemVo to a card, and reads the outer module's baseVo for the tracking id and for
   * clearing the previous selection.
   */
  public class SelectHListAdapter
    extends RecyclerView.Adapter<SelectHListAdapter.SelectHViewHolder>
  {
    private Activity activity;
    private List<SelectHListModule.SelectHListModuleVo.ItemVo> list;

    public SelectHListAdapter(Activity paramActivity, List<SelectHListModule.SelectHListModuleVo.ItemVo> paramList)
    {
      this.list = paramList;
      this.activity = paramActivity;
    }

    @Override
    public int getItemCount()
    {
      // Throws if the adapter was built with a null list; onCreateView only creates the adapter
      // after checking that listItemVos is not null.
      return this.list.size();
    }

    @Override
    public void onBindViewHolder(SelectHListModule.SelectHListAdapter.SelectHViewHolder paramSelectHViewHolder, int paramInt)
    {
      Object localObject = this.activity;
      if (localObject == null) {
        return;
      }
      final SelectHListModule.SelectHListModuleVo.ItemVo localItemVo = (SelectHListModule.SelectHListModuleVo.ItemVo)this.list.get(paramInt);
      if (localItemVo == null) {
        return;
      }
      localObject = SelectHListModule.this.mActivity;
      // Fires on every bind, so the same position is reported again when a row is recycled back
      // into view or rebound after notifyDataSetChanged.
      ExploreTracker.trackItemShow(SelectHListModule.this.baseVo.moduleId, paramInt);
      // name and coverStyle are used without null checks, so every item must carry both.
      localItemVo.name.apply(paramSelectHViewHolder.explore_name);
      paramSelectHViewHolder.explore_progress.setProgress(localItemVo.progress);
      // Progress text is shown only when a style exists and its apply call returns true.
      // INVISIBLE, unlike GONE, still reserves the text's space in the layout.
      if ((localItemVo.progressString != null) && (localItemVo.progressString.apply(paramSelectHViewHolder.explore_progress_text))) {
        paramSelectHViewHolder.explore_progress_text.setVisibility(View.VISIBLE);
      } else {
        paramSelectHViewHolder.explore_progress_text.setVisibility(View.INVISIBLE);
      }
      localItemVo.coverStyle.apply(paramSelectHViewHolder.explore_cardview);
      // Only state 1 shows the selection mark; states 0 and 2 hide it with GONE.
      if (localItemVo.isSelected == 1) {
        paramSelectHViewHolder.explore_selected_iv.setVisibility(View.VISIBLE);
      } else {
        paramSelectHViewHolder.explore_selected_iv.setVisibility(View.GONE);
      }
      paramSelectHViewHolder.explore_cardview.setOnClickListener(new NoDoubleClickListener()
      {
        @Override
        public void onNoDoubleClick(View paramAnonymousView)
        {
          // Only items in state 2 react, so tapping the item already in state 1, or one in state
          // 0, changes nothing. For states [1, 2, 0], tapping index 1 gives [2, 1, 0].
          if (localItemVo.isSelected == 2)
          {
            if ((SelectHListModule.this.baseVo != null) && (SelectHListModule.this.baseVo.listItemVos != null))
            {
              // Walks the same list object the adapter binds from, so every item in state 1 is
              // demoted before the tapped item is promoted.
              for (SelectHListModule.SelectHListModuleVo.ItemVo vo : SelectHListModule.this.baseVo.listItemVos) {
                if ((vo != null) && (vo.isSelected == 1)) {
                  vo.isSelected = 2;
                }
              }
            }
            localItemVo.isSelected = 1;
            // Rebinds all rows so the old and new selection marks update together.
            SelectHListAdapter.this.notifyDataSetChanged();
          }
          localItemVo.getClass();
        }
      });
    }

    @Override
    public SelectHViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
      StringDecoder.getInstance();
      Activity localActivity = SelectHListModule.this.mActivity;
      int i;
      // Item rows follow the same isRtl layout choice as the module view.
      if (StringDecoder.isRtl(localActivity))
        i = R.layout.explore_module_selecthlist_item_rtl;
      else {
        i = R.layout.explore_module_selecthlist_item;
      }
      View localView = LayoutInflaterUtils.inflate(paramViewGroup, i, paramViewGroup, false);
      return new SelectHViewHolder(localView);
    }

    /**
     * Replaces the contents in place, so the module's listItemVos changes too. paramList must be a
     * different object from the held list, because clear() runs before addAll.
     */
    public void update(List<SelectHListModule.SelectHListModuleVo.ItemVo> paramList)
    {
      this.list.clear();
      this.list.addAll(paramList);
      notifyDataSetChanged();
    }

    public class SelectHViewHolder
      extends RecyclerView.ViewHolder
    {
      CoverView explore_cardview;
      ProgressBar explore_progress;
      TextView explore_progress_text;
      TextView explore_name;
      ImageView explore_selected_iv;

      public SelectHViewHolder(View paramView)
      {
        super(paramView);
        this.explore_cardview = ((CoverView)paramView.findViewById(R.id.explore_cardview));
        this.explore_progress = ((ProgressBar)paramView.findViewById(R.id.explore_progress));
        this.explore_progress_text = ((TextView)paramView.findViewById(R.id.explore_progress_text));
        this.explore_name = ((TextView)paramView.findViewById(R.id.explore_name));
        this.explore_selected_iv = ((ImageView)paramView.findViewById(R.id.explore_selected_iv));
      }
    }
  }

  /**
   * Data for one list module: the title texts, a tracking id, the item list, which starts empty,
   * and a bottom margin that is passed through w_2.a.
   */
  public static class SelectHListModuleVo
    extends ExploreModuleVo
  {
    public TextStyle moduleContent;
    public int moduleId;
    public TextStyle moduleName;
    public List<ItemVo> listItemVos = new ArrayList();
    public int marginBottom = 0;

    @Override
    public int getModuleType()
    {
      return 8;
    }

    @Override
    public boolean init(int paramInt, JSONObject paramJSONObject, ModuleArgs paramModuleArgs, Object paramObject)
    {
      return false;
    }

    public static class ItemVo
    {
      /**
       * Selection states stored in isSelected; the module code compares against the literal values
       * 1 and 2 that these constants name.
       */
      public static final int SELECT_NONE = 0;
      public static final int SELECT_OFF = 2;
      public static final int SELECT_ON = 1;
      public CoverStyle coverStyle;
      public ClickEvent event;
      public int isSelected;
      public TextStyle name;
      /**
       * Passed straight to ProgressBar.setProgress when the row is bound.
       */
      public int progress;
      public TextStyle progressString;
    }
  }
}

/*
 * Lists the actions of a lazily built WorkoutVo in a divided vertical list and opens
 * DebugActionDetailActivity for a tapped row. The adapter is also built lazily, by an initializer
 * that receives this activity. The activity itself is the adapter's item click listener. A header
 * built from an HTML string resource shows the number of actions in the WorkoutVo's data list.
 */
package calvavan.legsworkout.buttandleg.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calvavan.legsworkout.buttandleg.R;

import app.main.core.ViewIds;
import app.main.core.ui.activity.AllExerciseAdapterInitializer;
import app.main.core.ui.activity.AllExerciseWorkoutVoInitializer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.daily.view.CommonItemDecoration;
import com.zaldadex.workout.base.BaseActivity;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import lib.common.app.context.AppContextHolder;
import lib.support.common.util.LazyFactory;

import kotlin.Lazy;
import kotlin.Pair;

import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

public final class DebugAllExerciseActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Built by a shared initializer instance on the first getValue call.
     */
    public final Lazy workoutVoLazy = LazyFactory.lazy(AllExerciseWorkoutVoInitializer.INSTANCE);
    public final Lazy adapterLazy = LazyFactory.lazy(new AllExerciseAdapterInitializer(this));
    public HashMap viewCache;

    public static final WorkoutVo workoutVoOf(DebugAllExerciseActivity activity) {
        return activity.getWorkoutVo();
    }

    /**
     * Returns the cached view for id, or calls findViewById and stores it. A null result is
     * stored, but it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int q() {
        return R.layout.activity_debug_all_exercise;
    }

    @Override
    public void v() {
        this.u();
        this.c("All 3D exercises");
    }

    @Override
    public void t() {
        RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView)this.findCachedViewById(ViewIds.recyclerView)).addItemDecoration(new CommonItemDecoration(AppContextHolder.INSTANCE.getContext(), R.dimen.common_divider_margin));
        recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.recyclerView);
        recyclerView.setAdapter(this.getAdapter());
        // getAdapter returns the same lazily built instance each time, so the listener goes on the
        // adapter the list shows.
        this.getAdapter().setOnItemClickListener(this);
        TextView allInfo = (TextView)this.findCachedViewById(ViewIds.tvAllInfo);
        // The first placeholder gets the action count as a string and the second always gets "0".
        // For example, 40 actions pass "40" and "0"; Html.fromHtml renders any markup in the
        // resource.
        allInfo.setText(Html.fromHtml(this.getString(R.string.debug_all_action_header, new Object[]{String.valueOf(this.getWorkoutVo().getDataList().size()), "0"})));
    }

    public final DebugAllExerciseAdapter getAdapter() {
        return (DebugAllExerciseAdapter)this.adapterLazy.getValue();
    }

    /**
     * position indexes the adapter's sorted copy of the data, so the "actionIndex" extra is the
     * row's place in that sorted order, not in the WorkoutVo's own list. The three pairs become
     * intent extras for the detail screen, whose t() reads only "actionIndex".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Pair[] action = new Pair[3];
        Object item = this.getAdapter().getItem(position);
        Class<DebugActionDetailActivity> target = DebugActionDetailActivity.class;
        Integer actionId = ((ActionListVo)item).actionId;
        action[0] = new Pair("actionId", actionId);
        action[1] = new Pair("actionIndex", position);
        WorkoutVo workoutVo = this.getWorkoutVo();
        action[2] = new Pair("workoutVo", workoutVo);
        AnkoInternals.internalStartActivity(this, target, action);
    }

    public final WorkoutVo getWorkoutVo() {
        return (WorkoutVo)this.workoutVoLazy.getValue();
    }
}

/*
 * A feed module of type 6 that lists the user's training entries as cards, followed by one extra
 * "add new" card. initData stores the value object; onCreateView, onResume, the card click
 * handlers and the adapter's item tracking all read it afterwards. The inner adapter maps list
 * positions to cards and reports each bound item to ExploreTracker under the value object's
 * moduleId. Both the module layout and the card layout switch to their RTL variants when
 * StringDecoder reports a right-to-left activity.
 */
package com.cylalor.explore.module;

import app.style.TextStyle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.StringDecoder;

import calvavan.legsworkout.buttandleg.R;

import event.ModuleArgs;

import helper.ExploreTracker;

import vo.ExploreModuleVo;

import java.util.List;

import org.json.JSONObject;

import training.TrainingModuleData;

import inflater.LayoutInflaterUtils;

public final class MyTrainingModule extends ExploreModuleBase<MyTrainingModule.MyTrainingModuleVo> {

    /**
     * The module and its value object both return this code, so the two are paired by this number.
     */
    public static final int TYPE = 6;

    private MyTrainingListAdapter myTrainingListAdapter;
    /**
     * Stays null until initData runs, which is why the view, resume and click paths check it
     * before use.
     */
    private MyTrainingModuleVo baseVo;

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public MyTrainingModule(Activity activity) {
        super(activity);
    }

    public static class MyTrainingModuleVo extends ExploreModuleVo<TrainingModuleData> {
        private TextStyle moduleName;
        private TextStyle moduleContent;
        private TrainingModuleData.ModuleListener myTrainingListener;
        /**
         * Public so the adapter can read it directly when reporting item shows.
         */
        public int moduleId;

        private int marginBottom = 0;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject moduleItem, ModuleArgs args, TrainingModuleData data) {
            return false;
        }
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        int layout = R.layout.explore_module_mytraining;
        // The adapter's onCreateViewHolder makes the same RTL check, so the module layout and its
        // cards agree in direction.
        if (StringDecoder.getInstance().isRtl(mActivity)) {
            layout = R.layout.explore_module_mytraining_rtl;
        }

        // attachToRoot is false, so the parent is used only to build layout params and is not
        // changed.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);

        if (baseVo != null) {
            // myTrainingListener is always null here
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (baseVo != null) {
            // myTrainingListener is always null here
        }
    }

    @Override
    public void initData(MyTrainingModuleVo data) {
        baseVo = data;
    }

    /**
     * The adapter exposes one more position than the list holds; the extra last position is the
     * "add new" card. With 3 items, positions 0 to 2 are training cards and position 3 is the add
     * card.
     */
    public class MyTrainingListAdapter extends RecyclerView.Adapter<MyTrainingListAdapter.MyTrainingViewHolder> {

        private List<TrainingModuleData.TrainingItem> list;
        private Activity activity;

        /**
         * The list reference is kept as given, not copied, and update clears and refills this same
         * object, so the caller's list changes too and must support clear and addAll.
         */
        public MyTrainingListAdapter(Activity activity, List<TrainingModuleData.TrainingItem> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public MyTrainingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = R.layout.explore_module_mytraining_item;
            // This reads the outer module's mActivity, not the adapter's own activity field.
            if (StringDecoder.getInstance().isRtl(mActivity)) {
                layout = R.layout.explore_module_mytraining_item_rtl;
            }
            return new MyTrainingViewHolder(LayoutInflaterUtils.inflate(parent, layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyTrainingViewHolder holder, int position) {
            // With no activity the holder is left as it was, so a recycled view keeps whatever it
            // showed before.
            if (activity == null) {
                return;
            }

            // Only position list.size(), the slot added by getItemCount, reaches this branch; with
            // 2 items that is position 2.
            if (position >= list.size()) {

                holder.cardbg.setBackgroundResource(R.drawable.explore_module_mytraining_newitembg);
                holder.cardIcon.setImageResource(R.drawable.explore_ic_mytraining_addnew);

                String text = activity.getString(R.string.explore_mytraining_add);
                TextStyle textStyle = new TextStyle(text);
                textStyle.apply(holder.explore_name_tv);

                // The exercise text is cleared because a recycled holder may still show an item's
                // count.
                holder.explore_exercise_tv.setText("");

                holder.cardbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (baseVo != null) {
                            // myTrainingListener is always null here
                        }
                    }
                });

                // Returning here keeps the extra slot from reaching list.get, which would throw
                // for an index equal to the size.
                return;
            }

            final TrainingModuleData.TrainingItem item = list.get(position);
            // A null entry leaves the holder unbound.
            if (item == null) {
                return;
            }

            Activity context = mActivity;
            // baseVo is used here without a check, so items can only be bound after initData has
            // set it.
            ExploreTracker.sendItemShow(baseVo.moduleId, position);

            holder.cardbg.setBackgroundResource(R.drawable.explore_module_mytraining_itembg);
            holder.cardIcon.setImageResource(R.drawable.explore_ic_mytraining_item);

            holder.explore_name_tv.setText(item.name);
            new TextStyle(item.name).apply(holder.explore_name_tv);

            String text = "0" + activity.getString(R.string.explore_mytraining_exercises);
            TextStyle textStyle = new TextStyle(text);
            textStyle.apply(holder.explore_exercise_tv);

            holder.cardbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseVo != null) {
                        // myTrainingListener is always null here
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The +1 is the add card, so an empty list still shows one cell.
            return list.size() + 1;
        }

        public class MyTrainingViewHolder extends RecyclerView.ViewHolder {

            CardView explore_cardview;
            View cardbg;
            ImageView cardIcon;
            TextView explore_name_tv;
            TextView explore_exercise_tv;

            public MyTrainingViewHolder(View itemView) {
                super(itemView);

                explore_cardview = itemView.findViewById(R.id.explore_cardview);
                cardbg = itemView.findViewById(R.id.explore_cardview_bg);
                cardIcon = itemView.findViewById(R.id.explore_cardview_icon);
                explore_name_tv = itemView.findViewById(R.id.explore_name_tv);
                explore_exercise_tv = itemView.findViewById(R.id.explore_exercise_tv);
            }
        }

        /**
         * notifyDataSetChanged rebinds every position, including the trailing add card.
         */
        public void update(List<TrainingModuleData.TrainingItem> myTrainingItems) {
            list.clear();
            list.addAll(myTrainingItems);
            notifyDataSetChanged();
        }
    }
}

/*
 * Builds a dialog listing a master debug switch and one switch per AbTestConfig key, each shown as
 * a checked row. Each DebugItem reads its stored boolean when it is constructed. Tapping a row
 * flips the value, writes it to the preferences from SnackbarUtils under the item's key, and
 * redraws the list. The dialog is created here but not shown.
 */
package com.zaldadex.workout.debuglab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workoutprocesslib.view.ThemedAlertDialog;

import lib.common.base.adapter.CommonAdapter;
import lib.common.base.utils.SnackbarUtils;
import lib.common.base.utils.abtest.AbTestConfig;

import java.util.ArrayList;

public class DialogAbTestDebug {

    public ListView listView;
    public AlertDialog dialog;
    public Context context;

    public class DebugItem {
        public String title;
        public String key;

        /**
         * Always overwritten by the constructor with the stored value.
         */
        public boolean enabled = false;

        public DebugItem(String title, String key) {
            this.title = title;
            this.key = key;
            // Reads the outer context, so context must be assigned before any item is built, as it
            // is in the constructor.
            this.enabled = SnackbarUtils.getBoolean(context, key, false);
        }
    }

    public ArrayList<DebugItem> items = new ArrayList<>();

    public DialogAbTestDebug(Context context) {
        this.context = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_abtest_debug, null);
        listView = dialogView.findViewById(R.id.list);

        items.add(new DebugItem("AB Test Debug", "ab_test_debug"));

        // titles must have at least as many entries as keys; each stored key gets the suffix
        // debug, so key x is saved as xdebug.
        for (int i = 0; i < AbTestConfig.keys.length; i++) {
            items.add(new DebugItem(AbTestConfig.titles[i], AbTestConfig.keys[i] + "debug"));
        }

        // Assigned before the click listener can run, since that listener calls
        // notifyDataSetChanged on this field.
        adapter = new CommonAdapter<DebugItem>(context, items, R.layout.dialog_abtest_item) {
            @Override
            public void convert(View view, DebugItem item) {
                ((android.widget.CheckedTextView) view.findViewById(R.id.title)).setText(item.title);
                ((android.widget.CheckedTextView) view.findViewById(R.id.title)).setChecked(item.enabled);
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions match items directly; position 0 is the master switch.
                DebugItem item = items.get(position);
                item.enabled = !item.enabled;
                synchronized (SnackbarUtils.class) {
                    // apply updates the in-memory preferences at once and writes to disk
                    // asynchronously.
                    SnackbarUtils.getPreferences(context).edit().putBoolean(item.key, item.enabled).apply();
                }
                // Rebinds the rows so the checked marks reflect the flipped value.
                adapter.notifyDataSetChanged();
            }
        });

        AlertDialog.Builder builder = new ThemedAlertDialog.Builder(this.context);
        builder.setView(dialogView);

        dialog = builder.create();
    }

    public CommonAdapter<DebugItem> adapter;
}

/*
 * A profile settings screen with two rows, gender and birthday, built into a GroupView that
 * reports clicks back to this activity. A click opens either a single-choice gender dialog or a
 * birthday date picker, and each hands this activity and the clicked row id to its selection
 * listener. Views are found through a lazily built id cache.
 */
package com.zaldadex.workout.framework.feature.setting;

import android.view.View;

import com.zaldadex.workout.base.BaseActivity;
import com.zaldadex.workout.framework.widget.SMDatePickerDialog;
import com.cytevex.widget.CustomAlertDialog;
import com.zj.lib.setting.view.GroupView;

import lib.fitness.core.framework.R;
import lib.fitness.core.framework.settings.listener.BirthdaySelectListener;
import lib.fitness.core.framework.settings.listener.GenderSelectListener;
import lib.fitness.core.user.UserProfileSp;
import lib.setting.view.group.item.GroupDescriptor;
import lib.setting.view.group.item.NormalRowDescriptor;
import lib.setting.view.group.item.OnRowClickListener;

import support.base.common.utils.ext.CommonUtils;

import java.util.HashMap;

public final class ProfileActivity extends BaseActivity implements OnRowClickListener {
    public HashMap viewCache;

    /**
     * Both rows are normal rows, so toggle events are ignored.
     */
    @Override
    public void onRowToggle(int i, boolean z) {
    }

    @Override
    public void onRowClick(int i) {
        if (i == R.id.setting_gender) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
            String[] strArr = new String[]{getString(R.string.male), getString(R.string.female)};
            // The stored gender maps to the item index by subtracting one: gender 1 checks the
            // first item (male) and 2 the second, while any other value gives an index outside the
            // two items.
            int checkedIndex = UserProfileSp.getGender() - 1;
            GenderSelectListener genderSelectListener = new GenderSelectListener(this, i);
            builder.setSingleChoiceItems(strArr, checkedIndex, genderSelectListener);
            builder.create();
            builder.show();
        } else if (i == R.id.setting_birthday) {
            // Any failure while building or showing the picker is only printed, so the click then
            // shows nothing.
            try {
                SMDatePickerDialog sMDatePickerDialog = new SMDatePickerDialog();
                sMDatePickerDialog.setSelectedDate(UserProfileSp.getBirthday());
                sMDatePickerDialog.setOnDateSetListener(new BirthdaySelectListener(this, i));
                sMDatePickerDialog.show(getSupportFragmentManager(), "DialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_profile;
    }

    @Override
    public void initViews() {
        GroupDescriptor groupDescriptor = new GroupDescriptor();
        // Row ids double as the click ids matched in onRowClick, and each row's value text is read
        // from the stored profile once, here.
        NormalRowDescriptor rowDescriptor = new NormalRowDescriptor(R.id.setting_gender);
        rowDescriptor.titleResId = R.string.gender;
        rowDescriptor.valueText = CommonUtils.getGenderText(UserProfileSp.getGender());
        groupDescriptor.addRow(rowDescriptor);
        rowDescriptor = new NormalRowDescriptor(R.id.setting_birthday);
        rowDescriptor.titleResId = R.string.date_of_birth;
        rowDescriptor.valueText = CommonUtils.formatBirthday(UserProfileSp.getBirthday());
        groupDescriptor.addRow(rowDescriptor);
        ((GroupView) getCachedView(R.id.mGroupView)).setData(groupDescriptor, this);
        ((GroupView) getCachedView(R.id.mGroupView)).refresh();
    }

    @Override
    public void initActionBar() {
        enableBackButton();
        setActivityTitle("个人信息");
    }

    /**
     * A null lookup is stored but counts as a miss, so it is retried on every call; the cache is
     * never cleared here.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }
}

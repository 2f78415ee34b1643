/*
 * Profile settings screen that shows weight, height, a fit-permission row and birthday, each
 * editable through a picker dialog. setupSettings runs an integrity check and a signature
 * comparison and logs a show event. It then adds the rows to a settings builder in display order,
 * lets subclasses append rows through addExtraSettings, and hands the builder to the group view
 * from the binding. onItemClick opens the dialog that matches the clicked row id. On confirm, the
 * value is stored in UnitPreferences and that row's right-hand text is refreshed.
 * setFitPermissionEnabled changes the fit row and the height row's divider together, and activity
 * results are forwarded to DialogHelper.
 */
package com.zaldadex.workout.framework.feature.me

import android.content.Intent
import android.widget.LinearLayout

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.setting.view.GroupView
import androidx.appcompat.widget.setting.view.a_2

import base.BaseActivity

import calvavan.legsworkout.buttandleg.R

import common.DateFormatter
import androidx.viewbinding.ViewBindings as ViewFinder

import databinding.ActivityMeProfileBinding

import dialog.BirthdayPickerDialog
import app.measure.picker.HeightPickerDialog
import app.measure.picker.HeightPickerListener
import app.measure.picker.WeightPickerDialog
import app.measure.picker.WeightRecordListener

import fitness.DialogHelper

import font.FontLoader

import app.billing.LanguageUtil
import app.util2.FloatMath

import integrity.validateAppIntegrity

import common.util.unit.prefs.UnitPreferences

import app.me.ProfileMenuFactory

import app.settings.row.GeneralRowItem
import app.settings.row.OnRowClickListener

import security.SignatureVerifier

import tracking.Analytics

import widget.FitPermissionDescriptor

import java.util.Arrays
import java.util.Date

open class ProfileActivity : BaseActivity(), OnRowClickListener {
    /**
     * The binding is built on first use from the activity's root view. If mGroupView is missing,
     * it throws a NullPointerException that names the missing resource.
     */
    private val binding by androidx.appcompat.property.a_2 { activity: ComponentActivity ->
        val view = androidx.appcompat.property.b_2.b(activity)
        val groupView = ViewFinder.findChildViewById(view, R.id.mGroupView) as GroupView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.mGroupView)
            )
        val root = view as LinearLayout
        ActivityMeProfileBinding(groupView)
    }

    override fun setupSettings() {
        validateAppIntegrity(this)
        // 校验应用签名，不一致时终止
        try {
            // A 31-character slice of the signature is compared against the expected bytes. Any
            // exception, for example a signature shorter than 941 characters, goes to the catch
            // block and calls fail.
            val signature = SignatureVerifier.getSignature(this).substring(910, 941)
            val bytes = signature.toByteArray(Charsets.UTF_8)
            val expected = "5cf42dedd57b23aefd94c371daa820e".toByteArray(Charsets.UTF_8)
            // On even milliseconds only a prefix is compared. On odd milliseconds both byte arrays
            // must match entirely.
            if (System.currentTimeMillis() % 2 == 0L) {
                // nextInt excludes its upper bound, and the loop compares indices 0 through end
                // inclusive. For a 31-byte slice, end falls between 0 and 14, so 1 to 15 bytes are
                // checked.
                val end = SignatureVerifier.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result: Int
                while (true) {
                    if (i > end) {
                        result = 134217728
                        break
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                // 134217728 equals 0x8000000, so the xor is zero only when the loop ran past end
                // without finding a mismatch.
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        Analytics.logEvent(this, "profile_show", "")
        val settings = a_2().apply {
            y = 15
            w = 60
            r = true
            k = 16
            g = FontLoader.loadFont(R.font.lato_regular, this@ProfileActivity)
            n = g
            u = ProfileMenuFactory(this@ProfileActivity)
        }
        val mFitRow = FitPermissionDescriptor()

        // A weight of 0 is shown as blank text instead of a formatted value.
        GeneralRowItem(R.id.me_profile_weight).apply {
            titleRes = R.string.weight
            rightText = if (UnitPreferences.getWeight() == 0.0f) {
                ""
            } else {
                UnitPreferences.getWeightText()
            }
            rightIconRes = R.drawable.ic_general_edit
            textSize = LanguageUtil.dpToPx(this@ProfileActivity, 16f)
            mShowDivider = true
        }.apply {
            settings.a(this)
        }

        GeneralRowItem(R.id.me_profile_height).apply {
            titleRes = R.string.Height
            rightText = if (UnitPreferences.getHeight() == 0.0f) {
                ""
            } else {
                UnitPreferences.getHeightText()
            }
            rightIconRes = R.drawable.ic_general_edit
            textSize = LanguageUtil.dpToPx(this@ProfileActivity, 16f)
            mShowDivider = true
        }.apply {
            settings.a(this)
        }
        // The fit row starts with no divider. setFitPermissionEnabled later changes the height
        // row's divider instead.
        mFitRow.apply {
            mShowDivider = false
        }.apply {
            settings.a(this)
        }

        GeneralRowItem(R.id.me_profile_birthday).apply {
            titleRes = R.string.birthday
            // A birthday of 0 shows blank. Any other value is formatted as yyyy-MM-dd.
            rightText = if (UnitPreferences.birthday != 0L) {
                DateFormatter.format("yyyy-MM-dd", Date(UnitPreferences.birthday))
            } else {
                ""
            }
            rightIconRes = R.drawable.ic_general_edit
            textSize = LanguageUtil.dpToPx(this@ProfileActivity, 16f)
        }.apply {
            settings.a(this)
        }
        // Rows added by a subclass go after birthday, because they are added before the builder
        // reaches the group view.
        addExtraSettings(settings)

        binding.mGroupView.d(settings, this)
        binding.mGroupView.f()
        // If permission is already granted, the fit row is switched on as the screen is set up.
        if (DialogHelper.hasPermission(this)) {
            setFitPermissionEnabled(true)
        }
    }

    open fun addExtraSettings(settingsBuilder: a_2) {}

    override fun onToggleChanged(position: Int, on: Boolean) {}

    /**
     * position holds the clicked row's id, so each case matches an R.id value.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            R.id.me_profile_weight -> {
                val weight = UnitPreferences.getWeight().toDouble()
                val mDialog = WeightPickerDialog(
                    this,
                    weight,
                    UnitPreferences.getWeightUnit()
                )
                mDialog.listener = object : WeightRecordListener { override fun onCancel() {}
                    override fun onConfirm(lbs: Double, unit: Int, createdAt: Long) {
                    // A unit of 0 stores the converted value in pounds and clears isWeightKg. Any
                    // other unit stores kilograms and sets isWeightKg.
                    val v = FloatMath.convertWeight(unit, lbs); val u = unit == 0
                    if (u) {
                        UnitPreferences.setWeightInLbs(v)
                        UnitPreferences.isWeightKg = false
                    } else {
                        UnitPreferences.setWeightInKg(v)
                        UnitPreferences.isWeightKg = true
                    }
                    (binding.mGroupView.c(position) as GeneralRowItem).apply {
                        rightText = UnitPreferences.getWeightText()
                        updateRightText()
                    }
                } }
                mDialog.show()
            }

            R.id.me_profile_height -> {
                // When no height is stored, the dialog opens at 170.0.
                val defaultHeight = UnitPreferences.getHeight().toDouble().takeIf { it != 0.0 } ?: 170.0
                val mDialog = HeightPickerDialog(
                    this,
                    defaultHeight,
                    UnitPreferences.getHeightUnit()
                )
                mDialog.listener = object : HeightPickerListener { override fun onCancel() {}
                    override fun onConfirm(unit: Int, cm: Double) {
                    // FloatMath.isInch decides whether the converted value is stored in inches or
                    // in centimetres.
                    val v = FloatMath.displayHeight(unit, cm); val u = FloatMath.isInch(unit)
                    if (u) {
                        UnitPreferences.setHeightInInches(v)
                    } else {
                        UnitPreferences.setHeightInCm(v)
                    }
                    (binding.mGroupView.c(position) as GeneralRowItem).apply {
                        rightText = UnitPreferences.getHeightText()
                        updateRightText()
                    }
                } }
                mDialog.show()
            }

            R.id.me_profile_birthday -> {
                val date = UnitPreferences.birthday
                val mDialog = BirthdayPickerDialog(this, date)
                // month arrives zero-based, and both fields are padded so the string fits
                // yyyy-MM-dd. For example, 1990, 0, 5 becomes "1990-01-05", which is parsed to
                // millis and stored. The row then shows the stored value reformatted, not the
                // string built here.
                mDialog.listener = { year, month, day ->
                    val m = if (month + 1 < 10) "0${month + 1}" else "${month + 1}"
                    val d = if (day < 10) "0$day" else "$day"
                    val dateStr = "$year-$m-$d"
                    val birthDate = DateFormatter.parse("yyyy-MM-dd", dateStr)
                    UnitPreferences.birthday = birthDate.time
                    (binding.mGroupView.c(position) as GeneralRowItem).apply {
                        rightText = DateFormatter.format(
                            "yyyy-MM-dd",
                            Date(UnitPreferences.birthday)
                        )
                        updateRightText()
                    }
                }
                mDialog.show()
            }
        }
    }

    override fun setupToolbar() {
        showBackButton()
        setToolbarTitle(R.string.me_profile)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_me_profile
    }

    fun setFitPermissionEnabled(enabled: Boolean) {
        binding.mGroupView.c(R.id.me_profile_fit_permission).let {
            val fitRow = it as FitPermissionDescriptor
            // The row is redrawn only when the state actually changes. When fit is enabled, the
            // height row's divider is hidden, and when fit is disabled it is shown.
            if (fitRow.mFitEnabled != enabled) {
                fitRow.mFitEnabled = enabled

                binding.mGroupView.c(R.id.me_profile_height).apply {
                    mShowDivider = !enabled
                }

                binding.mGroupView.f()
            }
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base class handles the result first, and then requestCode and resultCode go to
        // DialogHelper together with this activity.
        DialogHelper.handleActivityResult(requestCode, resultCode, this)
    }

}

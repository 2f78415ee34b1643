/*
 * Lists the available languages in a vertical RecyclerView with a custom item decoration. Item
 * clicks are passed to LanguageItemClickListener. The language list and adapter are created
 * lazily. The adapter's first access in initView also triggers the list's creation through
 * LanguageAdapterProvider.
 */
package com.zaldadex.workout.framework.feature.me

import androidx.appcompat.property.ActivityViewBindingProperty
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.databinding.ActivityLanguageSetBinding
import decoration.LanguageItemDecoration
import app.me.LanguageItemClickListener
import tracking.Analytics

class LanguageSetActivity : BaseActivity() {

    private val binding: ActivityLanguageSetBinding by ActivityViewBindingProperty(LanguageSetBinder)
    /**
     * Public because LanguageAdapterProvider reads it when building the adapter.
     */
    val languageList by lazy(LanguageListProvider)
    private val adapter by lazy(LanguageAdapterProvider(this))
    override fun getLayout(): Int = R.layout.activity_language_set

    override fun initView() {
        Analytics.logEvent(this, "lang_show", "")
        binding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        // An index of -1 appends the decoration after any existing ones.
        binding.mRecyclerView.addItemDecoration(LanguageItemDecoration(this), -1)
        binding.mRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(LanguageItemClickListener(this))
    }

    override fun initToolbar() {
        // A failure setting up the back button is printed and ignored, so the title is still set.
        try {
            setToolbarBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setToolbarTitle(R.string.change_language_title)
    }
}

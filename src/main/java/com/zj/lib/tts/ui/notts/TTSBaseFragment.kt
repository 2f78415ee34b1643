/*
 * Base for the guide's pages. onCreateView inflates the subclass's layout id without attaching it
 * to the container. initViews() then runs in onViewCreated, so it can reach the inflated views
 * through the fragment's view.
 */
package com.zj.lib.tts.ui.notts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Page of the TTS setup guide: inflates [getLayoutId], then [initViews]. */
abstract class TTSBaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}

package androidx.fragment.app;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

/**
 * The listener the debug screen hands the AdMob ad inspector, under the obfuscated name it calls: nothing to do when
 * the inspector closes.
 */
public final class y0 implements OnAdInspectorClosedListener {
    @Override
    public void onAdInspectorClosed(AdInspectorError error) {
    }
}

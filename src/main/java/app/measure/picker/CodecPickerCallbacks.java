/*
 * Gathers several small callback implementations in one class: a builder helper, an event relay, a
 * codec scorer and a bundle factory that rebuilds a TrackList. The class has no fields, so one
 * instance can serve every role it is registered for.
 */
package app.measure.picker;

import android.os.Bundle;

import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.bundle.BundleSerializable;
import app.codec.CodecInfo;
import app.codec.CodecUtil;
import app.config.AppConfig;
import app.events.EventSource;
import app.mediautil.BundleLists;
import app.mediautil.ListenerAction;
import app.reflect.PropertyRef;
import app.tasks.TaskRunner;
import app.track.TrackEntry;
import app.track.TrackList;

public final class CodecPickerCallbacks implements TaskRunner.Callback, Analytics.Listener, ListenerAction, BundleSerializable.Factory, CodecUtil.CodecScorer {
    /**
     * Returns the whole builder text, not only the appended part: a builder holding "w" with 3 and
     * "kg" yields "w3kg".
     */
    public static String appendPair(StringBuilder sb2, int i, String str) {
        sb2.append(i);
        sb2.append(str);
        return sb2.toString();
    }

    @Override
    public void onDone() {
        int mode = AppConfig.mode;
    }

    /**
     * The argument must be an EventSource.Listener; any other object fails the cast.
     */
    @Override
    public void accept(Object obj) {
        ((EventSource.Listener) obj).onEvent();
    }

    @Override
    public void onChanged(boolean z) {
        PropertyRef<Object>[] delegatedProperties = MyWorkoutInstructionActivity.delegatedProperties;
    }

    // 1 for codecs whose name starts with "OMX.google", else 0
    @Override
    public int getScore(Object obj) {
        return ((CodecInfo) obj).name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public BundleSerializable fromBundle(Bundle bundle) {
        // A bundle without the groups list yields an empty TrackList. Otherwise each stored bundle
        // becomes a TrackEntry through TrackEntry.FACTORY, in list order.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(TrackList.KEY_GROUPS);
        return parcelableArrayList == null ? new TrackList()
                : new TrackList((TrackEntry[]) BundleLists.fromBundles(TrackEntry.FACTORY, parcelableArrayList).toArray(new TrackEntry[0]));
    }
}

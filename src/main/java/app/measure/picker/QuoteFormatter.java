package app.measure.picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.codec.CodecInfo;
import app.codec.CodecUtil;
import app.mediautil.DeviceInfo;

// Appends a double quote to a picker value; also scores codecs by name
public final class QuoteFormatter implements NumberPickerView.c_2, CodecUtil.CodecScorer {
    @Override
    public String c(String str) {
        return str + '\"';
    }

    // 1 for software codecs, -1 for the raw MTK audio decoder before API 26, else 0
    @Override
    public int getScore(Object obj) {
        String name = ((CodecInfo) obj).name;
        // The prefixes are checked before the API level, so an OMX.google or c2.android name
        // scores 1 on any version.
        return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
                ? DeviceInfo.sdkVersion < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0 : 1;
    }
}

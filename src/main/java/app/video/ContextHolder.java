package app.video;

import android.content.Context;

public final class ContextHolder implements AssetCopier.CopyListener {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }


}

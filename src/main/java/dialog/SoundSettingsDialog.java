package dialog;

import android.content.Context;

/** The sound options dialog as the challenge page opens it: the same switches as {@link SoundDialog}. */
public class SoundSettingsDialog extends SoundDialog {

    public SoundSettingsDialog(Context context) {
        super(context);
    }
}

/*
 * Clears the ready screen's sound-dialog flag when the sound dialog is dismissed; showing the
 * dialog needs no action here.
 */
package app.workout.session;

import dialog.SoundDialog;

public final class ReadyDismissListener implements SoundDialog.SoundDialogListener {
    public final ReadyFragment readyFragment;

    public ReadyDismissListener(ReadyFragment fragment) {
        readyFragment = fragment;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onDismiss() {
        readyFragment.setSoundDialogShown(false);
    }
}

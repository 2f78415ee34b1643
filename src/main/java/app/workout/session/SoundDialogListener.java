/*
 * Hands sound-dialog dismissal back to ChallengeFragment, clearing the dialog-open flag set when
 * the dialog was shown; showing the dialog needs no action.
 */
package app.workout.session;

import dialog.SoundSettingsDialog;

public final class SoundDialogListener implements SoundSettingsDialog.SoundDialogListener {
    public final ChallengeFragment challenge;
    public SoundDialogListener(ChallengeFragment challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
        challenge.setDialogOpen(false);
    }
}

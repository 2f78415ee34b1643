package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialogs (AppCompat theme of the context).
 */
public class AppAlertDialogBuilder extends AlertDialog.Builder {

    public AppAlertDialogBuilder(Context context) {
        super(context);
    }
}

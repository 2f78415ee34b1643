package restart;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Starts the app again from its launcher screen once its data is gone (the account deleted), and ends this process
 * so that nothing read before stays in memory. [type] is the caller's selector: 1 = after the data was deleted.
 */
public final class RestartRunnable implements Runnable {
    private final Context context;
    private final int type;

    public RestartRunnable(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void run() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (type == 1) {
            Process.killProcess(Process.myPid());
        }
    }
}

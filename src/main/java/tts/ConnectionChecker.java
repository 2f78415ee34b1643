/*
 * One shared instance that says whether the device has a connected active network, asking
 * ConnectivityManager each time.
 */
package tts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionChecker {
    private static final ConnectionChecker instance = new ConnectionChecker();

    public static ConnectionChecker getInstance() {
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null) also counts as offline; otherwise the answer is that network's
        // connected state.
        return info != null && info.isConnected();
    }
}

/*
 * Reports whether any network known to the connectivity service is connected, stopping at the
 * first connected one.
 */
package app.workout4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public final class NetworkUtils {

    /**
     * 网络检查
     *
     * @return 是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Any exception from these lookups is printed and gives false, the same answer as a
        // missing service, a null network array or no connected network.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                Network[] networks = manager.getAllNetworks();
                if (networks != null) {
                    for (int i = 0; i < networks.length; i++) {
                        NetworkInfo ni = manager.getNetworkInfo(networks[i]);
                        if (ni != null && ni.isConnected()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

// Stand-in for the ad library's request list of full-screen ads (ads are not served): only the members this app calls.
package adrequest;

import java.util.ArrayList;

import adlisteners.FullScreenAdListener;

/**
 * The ad sources to try, in order, and the listener told about the result.
 */
public class AdSourceList extends ArrayList<Object> {
    public final FullScreenAdListener listener;

    public AdSourceList(FullScreenAdListener listener) {
        this.listener = listener;
    }
}

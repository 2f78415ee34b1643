// Stand-in for the ad library's request list (ads are not served): only the members this app calls.
package adrequest;

import java.util.ArrayList;

import ads.StartWorkoutAdListener;

/**
 * The ad units to try, in order, and the listener told about the result.
 */
public class AdRequestList extends ArrayList<Object> {
    public final StartWorkoutAdListener listener;

    public AdRequestList(StartWorkoutAdListener listener) {
        this.listener = listener;
    }
}

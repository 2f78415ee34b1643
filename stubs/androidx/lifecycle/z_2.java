// Stand-in for the ad library's placement key (R8 name z; ads are not served): only the members this app calls.
package androidx.lifecycle;

/** The name of an ad placement, e.g. "I_StartWorkout", "I_Splash". */
public final class z_2 {
    public final String name;

    public z_2(String name) {
        this.name = name;
    }
}

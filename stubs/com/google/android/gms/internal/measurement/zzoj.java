// Stand-in for a Play-services measurement flag reader (play-services-measurement is not served): the
// Phenotype flag service can't be reached here, so the flag answers its default value, 0.
package com.google.android.gms.internal.measurement;

public final class zzoj {
    public static Long zzj() {
        return 0L;
    }
}

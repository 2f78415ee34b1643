// Stand-in for a Play-services measurement flag reader (play-services-measurement is not served): the
// Phenotype flag service can't be reached here, so the flag answers its default value, off.
package com.google.android.gms.internal.measurement;

public final class zzpe {
    public static Object zzd() {
        return Boolean.FALSE;
    }
}

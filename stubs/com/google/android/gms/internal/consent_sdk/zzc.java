// Stand-in for the User Messaging Platform entry (R8 name: zzc.zza(context).zzb() = UserMessagingPlatform.getConsentInformation(context)).
// UMP is not served: the consent information answers "consent not required, ads may be requested".
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

public final class zzc {
    private static zzc instance;

    private final ConsentInformation consentInformation = new ConsentInformation();

    private zzc() {
    }

    public static synchronized zzc zza(Context context) {
        if (instance == null) {
            instance = new zzc();
        }
        return instance;
    }

    public ConsentInformation zzb() {
        return consentInformation;
    }
}

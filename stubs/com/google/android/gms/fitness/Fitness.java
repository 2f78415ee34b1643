// Stand-in for Google Fit's Fitness entry point (play-services-fitness, not served): only the members this app calls.
// Google Fit is a Google service: here nothing grants its permission except a test's own call to grant();
// the data written through the history client is kept and can be read back with getHistory().
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class Fitness {

    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(context, account);
    }

    /**
     * For tests only (the app never calls it): the user allows the Fit access of {@code options}, as the Google
     * consent screen would. The signed-in Google account (a new one if none) then holds these scopes.
     */
    public static void grant(Context context, FitnessOptions options) {
        GoogleSignInAccount current = GoogleSignIn.getLastSignedInAccount(context);
        try {
            JSONObject json = new JSONObject();
            json.put("id", current != null && current.getId() != null ? current.getId() : "fit-user");
            if (current != null && current.getEmail() != null) {
                json.put("email", current.getEmail());
            }
            json.put("expirationTime", String.valueOf(Long.MAX_VALUE / 1000));
            json.put("obfuscatedIdentifier", "fit-user");
            JSONArray scopes = new JSONArray();
            if (current != null) {
                for (Scope scope : current.getGrantedScopes()) {
                    scopes.put(scope.getScopeUri());
                }
            }
            for (Scope scope : options.getImpliedScopes()) {
                scopes.put(scope.getScopeUri());
            }
            json.put("grantedScopes", scopes);
            // GoogleSignInAccount.fromJson and the sign-in store's save (R8 names of play-services-auth 17.0.0)
            GoogleSignInAccount account = GoogleSignInAccount.zaa(json.toString());
            zzp.zzd(context).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests only: signs the Google account out again, so no Fit permission is held. */
    public static void revoke(Context context) {
        zzp.zzd(context).clear();
    }

    /** For tests only: the points of {@code dataType} written to Google Fit so far, oldest first. */
    public static List<DataPoint> getHistory(Context context, DataType dataType) {
        return HistoryClient.readAll(context, dataType);
    }
}

/*
 * On confirmation, wipes the app's local state and restarts it. In order, it saves language index
 * -1, clears AdLoaderHolder and resets AppOpenAdManager, signs out of Google for each google.com
 * provider on the Firebase user, and signs out of Firebase. It then clears every shared
 * preferences file, deletes the app data directory and posts a restart 500 ms later. Everything
 * runs on the calling thread except the Google sign-out, which completes asynchronously through
 * its listeners.
 */
package app.me;

import android.content.Context;
import android.content.DialogInterface;

import calvavan.legsworkout.buttandleg.R;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.io.File;
import java.util.List;

import app.daily.home.LocaleUtils;

import login.SignOutFailureListener;
import login.SignOutSuccessListener;

import ok.AdLoaderHolder;
import ok.AppOpenAdManager;

import restart.RestartRunnable;

public final class DeleteDataConfirmListener implements DialogInterface.OnClickListener {
    public final GeneralSettingsActivity activity;
    public final Context context;

    public DeleteDataConfirmListener(GeneralSettingsActivity activity, GeneralSettingsActivity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GeneralSettingsActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
        LocaleUtils.saveLanguage(-1, context);
        Context applicationContext = context.getApplicationContext();
        AdLoaderHolder.getInstance(applicationContext).clear();
        AppOpenAdManager.getInstance(applicationContext).reset();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user;
        if (auth != null) {
            user = auth.getCurrentUser();
        } else {
            user = null;
        }
        if (user != null) {
            List providers = user.getProviderData();
            if (providers != null) {
                // A user with several google.com provider entries triggers one Google sign-out per
                // entry.
                for (UserInfo info : (List<UserInfo>) providers) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(info != null ? info.getProviderId() : null, "google.com")) {
                        try {
                            // Sign-out needs a GoogleSignInClient built with the app's default web
                            // client id. A failure to build or start it is printed and skipped, so
                            // the wipe continues.
                            String clientId = context.getString(R.string.default_web_client_id);
                            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestIdToken(clientId).requestEmail().build();
                            GoogleSignIn.getClient(context, options).signOut().addOnSuccessListener(new SignOutSuccessListener())
                                    .addOnFailureListener(new SignOutFailureListener());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Firebase sign-out has to come after the provider loop, because getCurrentUser returns
        // null once the user is signed out.
        FirebaseAuth currentAuth = FirebaseAuth.getInstance();
        if (currentAuth != null) {
            currentAuth.signOut();
        }
        // shared_prefs under the data directory holds one XML file per preferences name, so
        // "settings.xml" becomes the name "settings". If list() returns null, the Kotlin check
        // throws before anything is cleared.
        String[] names = new File(context.getCacheDir().getParent(), "shared_prefs").list();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(names, "spDir.list()");
        for (String name : names) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "it");
            // Clearing through an editor also empties the copy each SharedPreferences instance
            // keeps in memory, so reads made before the restart see no old values.
            context.getSharedPreferences(name.replace(".xml", ""), 0).edit().clear().apply();
        }
        kotlin.io.FilesKt.deleteRecursively(new File(context.getCacheDir().getParent()));
        // RestartRunnable runs on the main thread 500 ms after this handler returns, so every step
        // above except a pending Google sign-out has finished by then.
        activity.getBinding().getRoot().postDelayed(new RestartRunnable(context, 1), 500L);
    }
}

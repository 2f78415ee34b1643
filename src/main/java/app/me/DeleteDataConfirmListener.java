package app.me;

import android.accounts.Account;
import android.content.Context;
import android.content.DialogInterface;

import calvavan.legsworkout.buttandleg.R;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.daily.home.AppUtils;
import app.daily.home.LocaleUtils;

import files.FileUtils;

import identity.AuthUser;
import identity.ProviderInfo;

import login.LoginHelper;
import login.SignOutFailureListener;
import login.SignOutSuccessListener;

import ok.AdLoaderHolder;
import ok.AppOpenAdManager;

import restart.RestartRunnable;

import signin.SignInClient;

import strings.StringUtils;

public final class DeleteDataConfirmListener implements DialogInterface.OnClickListener {
    public final GeneralSettingsActivity activity;
    public final Context context;

    public DeleteDataConfirmListener(GeneralSettingsActivity activity, GeneralSettingsActivity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        kotlin.reflect.KProperty<Object>[] properties = GeneralSettingsActivity.PROPERTIES;
        GeneralSettingsActivity activity = this.activity;
        checks.Intrinsics.checkNotNullParameter(activity, "this$0");
        Context context = this.context;
        checks.Intrinsics.checkNotNullParameter(context, "$context");
        LocaleUtils.setLanguage(-1, context);
        Context applicationContext = context.getApplicationContext();
        AdLoaderHolder.getInstance(applicationContext).clear();
        AppOpenAdManager.getInstance(applicationContext).reset();
        FirebaseAuth auth = AppUtils.getFirebaseAuth();
        AuthUser user;
        if (auth != null) {
            user = auth.f;
        } else {
            user = null;
        }
        if (user != null) {
            List providers = user.getProviderData();
            if (providers != null) {
                for (ProviderInfo info : (List<ProviderInfo>) providers) {
                    if (checks.Intrinsics.areEqual(info != null ? info.getProviderId() : null, "google.com")) {
                        new LoginHelper();
                        try {
                            GoogleSignInOptions defaults = GoogleSignInOptions.t;
                            new HashSet<>();
                            new HashMap<>();
                            com.google.android.gms.common.internal.Preconditions.checkNotNull(defaults);
                            HashSet scopes = new HashSet<>(defaults.b_4);
                            boolean serverAuthCode = defaults.e;
                            boolean forceRefresh = defaults.n;
                            String serverClientId = defaults.o;
                            Account account = defaults.c;
                            String hostedDomain = defaults.p;
                            HashMap extensions = GoogleSignInOptions.p(defaults.q);
                            String logSessionId = defaults.r;
                            String clientId = context.getString(R.string.default_web_client_id);
                            com.google.android.gms.common.internal.Preconditions.checkNotEmpty(clientId);
                            com.google.android.gms.common.internal.Preconditions.checkArgument(serverClientId == null || serverClientId.equals(clientId),
                                    "two different server client ids provided");
                            scopes.add(GoogleSignInOptions.v);
                            scopes.add(GoogleSignInOptions.u);
                            if (scopes.contains(GoogleSignInOptions.y)) {
                                Scope scope = GoogleSignInOptions.x;
                                if (scopes.contains(scope)) {
                                    scopes.remove(scope);
                                }
                            }
                            if (account == null || !scopes.isEmpty()) {
                                scopes.add(GoogleSignInOptions.w);
                            }
                            GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<Scope>(scopes),
                                    account, true, serverAuthCode, forceRefresh, clientId, hostedDomain, extensions,
                                    logSessionId);
                            new SignInClient(context, options).signOut().addOnSuccessListener(new SignOutSuccessListener())
                                    .addOnFailureListener(new SignOutFailureListener());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        FirebaseAuth currentAuth = AppUtils.getFirebaseAuth();
        if (currentAuth != null) {
            currentAuth.c();
        }
        String[] names = new File(context.getCacheDir().getParent(), "shared_prefs").list();
        checks.Intrinsics.checkNotNullExpressionValue(names, "spDir.list()");
        for (String name : names) {
            checks.Intrinsics.checkNotNullExpressionValue(name, "it");
            context.getSharedPreferences(StringUtils.replace(name, ".xml", ""), 0).edit().clear().apply();
        }
        FileUtils.deleteRecursively(new File(context.getCacheDir().getParent()));
        activity.getBinding().root.postDelayed(new RestartRunnable(context, 1), 500L);
    }
}

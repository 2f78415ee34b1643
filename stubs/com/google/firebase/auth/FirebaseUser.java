// Stand-in for Firebase Auth (firebase-auth not served): only the members this app calls.
package com.google.firebase.auth;

import java.util.List;

/** The signed-in account: its id, name, e-mail and the accounts of the providers linked to it. */
public abstract class FirebaseUser implements UserInfo {

    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract List<? extends UserInfo> getProviderData();
}

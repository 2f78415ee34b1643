// Stand-in for Firebase Auth (firebase-auth not served): only the members this app calls.
package com.google.firebase.auth;

/** An account of one sign-in provider. */
public interface UserInfo {

    String getEmail();

    /** The provider of this account, e.g. "google.com". */
    String getProviderId();
}

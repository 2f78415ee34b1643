// Stand-in for Firebase Auth (firebase-auth not served): only the members this app calls.
package com.google.firebase.auth;

/** The result of a sign-in: the signed-in user. */
public interface AuthResult {

    FirebaseUser getUser();
}

// Stand-in for Firebase Auth (firebase-auth not served): only the members this app calls.
// No account service is reachable: nobody is signed in, so currentUser stays null.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}

// Stand-in for Firebase Auth (firebase-auth not served): only the members this app calls.
// No account service is reachable: nobody is signed in, so currentUser stays null, until a caller signs in
// itself with signInWithCustomToken (the token stands for the account's uid; no token is checked by a server).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.List;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the account whose uid is the token. */
    public Task<AuthResult> signInWithCustomToken(String token) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (token == null || token.isEmpty()) {
            source.setException(new IllegalArgumentException("Given String is empty or null"));
            return source.getTask();
        }
        // The token becomes the uid with no server check, unlike Firebase, which verifies a signed
        // custom token with its backend.
        final FirebaseUser user = new TokenUser(token);
        currentUser = user;
        source.setResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
    }

    /** An account signed in with a custom token: it has an uid, no name, e-mail or linked providers. */
    private static final class TokenUser extends FirebaseUser {
        private final String uid;

        TokenUser(String uid) {
            this.uid = uid;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getDisplayName() {
            return null;
        }

        @Override
        public String getEmail() {
            return null;
        }

        @Override
        public String getProviderId() {
            return "firebase";
        }

        @Override
        public List<? extends UserInfo> getProviderData() {
            return Collections.emptyList();
        }
    }
}

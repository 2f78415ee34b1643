package login;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** Signing the Google account out failed: the local data is deleted all the same. */
public final class SignOutFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.d("Login", "google sign out failed: " + e.getMessage());
    }
}

package login;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/** The Google account was signed out of this app. */
public final class SignOutSuccessListener implements OnSuccessListener<Void> {
    @Override
    public void onSuccess(Void unused) {
        Log.d("Login", "google sign out success");
    }
}

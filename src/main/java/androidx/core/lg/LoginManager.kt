package androidx.core.lg

import android.app.Activity

/**
 * Signs the user in with an account platform, then into Firebase Auth. Neither Google nor Facebook sign-in is
 * served in this build (see the Firebase Auth stand-in), so a sign-in ends with an error and nobody is signed in.
 */
object LoginManager {

    @JvmStatic
    fun login(activity: Activity?, type: LoginType, listener: LoginListener?) {
        if (isLogined()) {
            listener?.onSuccess(firebaseAuth.currentUser!!)
            return
        }
        listener?.onError(IllegalStateException("${type.name} sign-in is not available"))
    }
}

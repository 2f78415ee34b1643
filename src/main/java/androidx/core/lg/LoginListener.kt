package androidx.core.lg

import com.google.firebase.auth.FirebaseUser

/** Told how a sign-in ended. */
interface LoginListener {
    fun onSuccess(user: FirebaseUser)
    fun onCancel()
    fun onError(e: Exception)
}

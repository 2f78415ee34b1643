package androidx.core.lg

/** The account platform the user signs in with. */
enum class LoginType {
    GOOGLE,
    FACEBOOK
}

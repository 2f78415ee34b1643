package integrity

import android.content.Context
import security.SignatureVerifier

private const val APP_PACKAGE = "calvavan.legsworkout.buttandleg"

/**
 * Anti-repackaging check of the screens that show the user's profile: the app must run under its own package name
 * and be signed (a certificate to read); otherwise [SignatureVerifier.fail].
 */
fun validateAppIntegrity(context: Context) {
    try {
        if (context.packageName != APP_PACKAGE || SignatureVerifier.getSignature(context).isEmpty()) {
            SignatureVerifier.fail()
        }
    } catch (e: SecurityException) {
        throw e
    } catch (e: Exception) {
        SignatureVerifier.fail()
    }
}

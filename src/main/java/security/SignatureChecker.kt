package security

import android.content.Context
import kotlin.random.Random

/**
 * The anti-repackaging check as some screens name it: the same check as [SignatureVerifier]
 * (the app's signing certificate, compared by the caller with the publisher's slice).
 */
object SignatureChecker {

    @JvmField
    val random: Random = SignatureVerifier.random

    /** The app's first signing certificate (DER), as lower-case hex; throws when there is none. */
    @JvmStatic
    fun readSignature(context: Context): String = SignatureVerifier.getSignature(context)

    /** The same as [readSignature], under the name the result screen calls. */
    @JvmStatic
    fun getSignature(context: Context): String = readSignature(context)

    /** The certificate is not the publisher's: the app does not go on. */
    @JvmStatic
    fun reportTamper() {
        SignatureVerifier.fail()
    }

    /** The same as [reportTamper], under the name the result screen calls. */
    @JvmStatic
    fun fail() = reportTamper()
}

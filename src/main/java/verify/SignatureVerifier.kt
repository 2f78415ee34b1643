package verify

import android.content.Context
import kotlin.random.Random

/**
 * The anti-repackaging check under the name the guide pages call: the same check as
 * [security.SignatureVerifier], whose [getCertificateHex] and [fail] these are.
 */
object SignatureVerifier {

    /** Picks how much of the slice is compared on even milliseconds. */
    @JvmField
    val random: Random = Random.Default

    /** The app's first signing certificate (DER), as lower-case hex. */
    @JvmStatic
    fun getCertificateHex(context: Context): String = security.SignatureVerifier.getSignature(context)

    /** The certificate is not the publisher's: the app does not go on. */
    @JvmStatic
    fun fail() = security.SignatureVerifier.fail()
}

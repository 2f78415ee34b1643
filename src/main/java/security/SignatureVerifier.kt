package security

import android.content.Context
import android.content.pm.PackageManager
import kotlin.random.Random

/**
 * Anti-repackaging check of the app's signing certificate: the screens compare a slice of
 * [getSignature] with the slice of the publisher's certificate they expect and call [fail]
 * when it differs (or when there is no certificate to read).
 */
object SignatureVerifier {

    /** Picks how much of the slice is compared on even milliseconds. */
    @JvmField
    val random: Random = Random.Default

    /** The app's first signing certificate (DER), as lower-case hex. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSignature(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val signatures = info.signatures
        if (signatures == null || signatures.isEmpty()) {
            throw IllegalStateException("no signing certificate")
        }
        val bytes = signatures[0].toByteArray()
        val hex = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            hex.append(HEX[v ushr 4]).append(HEX[v and 0x0f])
        }
        return hex.toString()
    }

    /** The same as [getSignature], under the name the replace screen calls. */
    @JvmStatic
    fun signatureHex(context: Context): String = getSignature(context)

    /** The certificate is not the publisher's: the app does not go on. */
    @JvmStatic
    fun fail() {
        throw SecurityException("The app's signature does not match")
    }

    private val HEX = "0123456789abcdef".toCharArray()
}

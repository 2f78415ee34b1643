package security

import android.content.Context
import android.content.pm.PackageManager
import kotlin.random.Random

/**
 * Anti-repackaging check of the app's signing certificate: a screen compares a slice of [getSignature] with the
 * slice of the publisher's certificate it expects and calls [fail] when they differ (or when there is no
 * certificate to read).
 */
object KeyChecker {

    /** Picks how much of the slice a screen compares. */
    val random = RandomPicker()

    class RandomPicker {
        /** A random number from [from] (inclusive) to [until] (exclusive). */
        fun randomInt(from: Int, until: Int): Int = Random.nextInt(from, until)
    }

    /** The app's first signing certificate (DER), as lower-case hex. */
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

    /** The certificate is not the publisher's: the app does not go on. */
    fun fail() {
        throw SecurityException("The app's signature does not match")
    }

    private val HEX = "0123456789abcdef".toCharArray()
}

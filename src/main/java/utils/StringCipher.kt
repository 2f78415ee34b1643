package utils

import android.util.Base64

/**
 * Decodes the app's encoded string literals: [enc] is URL-safe base64; the bytes at odd indices are the text
 * as they are, each byte at an even index i is XORed with ks[(i / 2) % 16], where the keystream ks is
 * "EysScecLKgK0" followed by the first four characters of [key].
 */
object StringCipher {

    fun decode(enc: String, key: String): String {
        val bytes = Base64.decode(enc, Base64.URL_SAFE or Base64.NO_WRAP)
        val keystream = ("EysScecLKgK0" + key.substring(0, 4)).toByteArray(Charsets.UTF_8)
        for (i in bytes.indices step 2) {
            bytes[i] = (bytes[i].toInt() xor keystream[(i / 2) % keystream.size].toInt()).toByte()
        }
        return String(bytes, Charsets.UTF_8)
    }
}

package codec

/** Text of decoded content bytes. */
object StringCodec {
    fun toUtf8(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
}

/*
 * Holds small standalone text helpers (zero-padded two-digit and MM:SS formatting, whitespace
 * tests and case-insensitive char comparison) plus a transcoder that copies an ImageDrawable's
 * decoded data buffer into a BytesResource. formatTime builds on twoDigit. The transcoder reads
 * through a read-only view, so the source buffer's position is left unchanged.
 */
package app.workout.util

import app.util2.TrainingFragment
import app.util2.ValueFactory

import buffer.ByteBufferUtil
import bytes.BytesResource
import cache.loader.Resource

import com.google.android.gms.internal.measurement.zzqc

import image.ImageDrawable
import loadoptions.LoadOptions
import transcode.ResourceTranscoder

import java.nio.Buffer

object CharTextUtils : ValueFactory, ResourceTranscoder {
    /**
     * Extension property for Int to convert to two-digit string format
     * Examples: 5 -> "05", 12 -> "12", 0 -> "00"
     */
    val Int.twoDigit: String
        get() = run {
            // Add leading zero for single-digit numbers
            if (this in 0..9) "0$this" else toString()
        }

    /**
     * Extension property for Int (seconds) to MM:SS format
     * Examples: 125 -> "02:05", 60 -> "01:00", 5 -> "00:05"
     */
    val Int.formatTime: String get() = when {
        // Zero and negative seconds both give "00:00". Minutes never roll over into hours, so 3725
        // becomes 62 minutes and 5 seconds, "62:05".
        this <= 0 -> "00:00"
        else -> {
            val minutes = this / 60
            val secs = this % 60
            "${minutes.twoDigit}:${secs.twoDigit}"
        }
    }

    fun checkRadixRange() {
        require(10 in 2..36) { "radix 10 was not in valid range ${2..36}" }
    }

    fun Char.isWhitespaceOrSpace() = this.isWhitespace() || Character.isSpaceChar(this)

    fun charEquals(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
        if (char1 == char2) {
            return true
        }
        if (!ignoreCase) {
            return false
        }

        // Compares the uppercase forms first, then the lowercase forms of those, so chars whose
        // uppercase mappings differ but whose lowercase mappings agree still match.
        val upperCase1 = char1.uppercaseChar()
        val upperCase2 = char2.uppercaseChar()

        return upperCase1 == upperCase2 ||
               upperCase1.lowercaseChar() == upperCase2.lowercaseChar()
    }

    /**
     * resource.get() must hold an ImageDrawable, or the cast throws ClassCastException. The result
     * holds the bytes from index 0 up to the buffer's limit, whatever its current position.
     */
    override fun transcode(resource: Resource, options: LoadOptions): Resource {
        val buffer = (resource.get() as ImageDrawable).state.loader.decoder.data.asReadOnlyBuffer()
        val bufferSize = ByteBufferUtil.bufferSize
        val slice = if (!buffer.isReadOnly && buffer.hasArray()) {
            ByteBufferUtil.ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        val bytes: ByteArray
        // Reuse the backing array when it covers the whole buffer, otherwise copy
        if (slice != null && slice.offset == 0 && slice.limit == slice.data.size) {
            bytes = buffer.array()
        } else {
            val copy = buffer.asReadOnlyBuffer()
            bytes = ByteArray(copy.limit())
            (copy as Buffer).position(0)
            copy.get(bytes)
        }
        return BytesResource(bytes)
    }

    override fun create(): Any {
        val items = TrainingFragment.items
        return zzqc.zzg()
    }
}

/*
 * Computes a 128-bit hash of a string's US-ASCII bytes and returns it as hex text. The bytes are
 * read as little-endian 16-byte blocks that mix two 64-bit lanes, h1 and h2. Then 1 to 15 leftover
 * bytes are folded in as a tail, and the length is mixed in. Both lanes then pass through a
 * shift-and-multiply finalizer and are joined. The object keeps no state between calls.
 */
package ru.telvolin.analytics.sdk

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Реализация алгоритма хеширования Murmur3 (128-битная версия)
 */
object Murmur3Hasher {
    /**
     * Mixing constants shared by the block, tail and final steps; changing any of them changes
     * every hash this produces.
     */
    private const val C1 = -8663945395140668459L
    private const val C2 = 5545529020109919103L
    private const val C3 = 1390208809
    private const val C4 = 944331445
    private const val C5 = -4265267296055464877
    private const val C6 = -49064778989728563

    /**
     * Equal strings always give equal output; characters outside US-ASCII are encoded as the
     * charset's replacement byte, so different such strings can give the same hash.
     */
    fun hash(data: String): String {
        val bytes = data.toByteArray(Charsets.US_ASCII)
        val buffer = ByteBuffer.wrap(bytes).apply {
            // Little-endian order makes each buffer.long read place the first byte in the lowest 8
            // bits of the key.
            order(ByteOrder.LITTLE_ENDIAN)
        }

        var h1 = 0L
        var h2 = 0L

        // Each pass consumes 16 bytes as two longs; for a 20-byte input it runs once and leaves 4
        // bytes.
        while (buffer.remaining() >= 16) {
            val k1 = buffer.long
            val k2 = buffer.long

            // h1 absorbs k1 and then h2, and h2 absorbs k2 and then the new h1, so the lanes feed
            // each other and this step order fixes the result.
            h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
            h1 = h1.rotateLeft(27)
            h1 += h2
            h1 = h1 * 5 + C3

            h2 = h2.xor((k2 * C2).rotateLeft(33) * C1)
            h2 = h2.rotateLeft(31)
            h2 += h1
            h2 = h2 * 5 + C4
        }

        // compact moves the leftover bytes to index 0 and flip limits the buffer to them, so the
        // tail cases can use absolute indices from 0; for 20 input bytes the 4 leftovers become
        // indices 0..3 and remaining() is 4. Calling flip through Buffer binds to Buffer.flip(),
        // avoiding the covariant ByteBuffer.flip() that runtimes before Java 9 lack.
        buffer.compact()
        (buffer as Buffer).flip()

        // Skipped when the length is a multiple of 16, so only block mixing applies.
        if (buffer.remaining() > 0) {
            var k1 = 0L
            var k2 = 0L

            // Each case builds k1 from bytes 0..7 and k2 from bytes 8..14, placing the byte at
            // index i at bit 8*(i mod 8); only bytes that are present contribute.
            when (buffer.remaining()) {
                15 -> {
                    // The 0xFF mask stops sign extension: byte 0x80 would otherwise become a long
                    // with all upper bits set and overwrite the higher positions of k2.
                    k2 = k2.xor((buffer[14].toLong() and 0xFF) shl 48)
                    k2 = k2.xor((buffer[13].toLong() and 0xFF) shl 40)
                    k2 = k2.xor((buffer[12].toLong() and 0xFF) shl 32)
                    k2 = k2.xor((buffer[11].toLong() and 0xFF) shl 24)
                    k2 = k2.xor((buffer[10].toLong() and 0xFF) shl 16)
                    k2 = k2.xor((buffer[9].toLong() and 0xFF) shl 8)
                    k2 = k2.xor((buffer[8].toLong() and 0xFF))
                    // Reads bytes 0..7 from position 0 in little-endian order, the same value as
                    // assembling them one at a time.
                    k1 = buffer.long
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                    h2 = h2.xor((k2 * C2).rotateLeft(33) * C1)
                }
                14 -> {
                    k2 = k2.xor((buffer[13].toLong() and 0xFF) shl 40)
                    k2 = k2.xor((buffer[12].toLong() and 0xFF) shl 32)
                    k2 = k2.xor((buffer[11].toLong() and 0xFF) shl 24)
                    k2 = k2.xor((buffer[10].toLong() and 0xFF) shl 16)
                    k2 = k2.xor((buffer[9].toLong() and 0xFF) shl 8)
                    k2 = k2.xor((buffer[8].toLong() and 0xFF))
                    k1 = buffer.long
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                    h2 = h2.xor((k2 * C2).rotateLeft(33) * C1)
                }
                13 -> {
                    k2 = k2.xor((buffer[12].toLong() and 0xFF) shl 32)
                    k2 = k2.xor((buffer[11].toLong() and 0xFF) shl 24)
                    k2 = k2.xor((buffer[10].toLong() and 0xFF) shl 16)
                    k2 = k2.xor((buffer[9].toLong() and 0xFF) shl 8)
                    k2 = k2.xor((buffer[8].toLong() and 0xFF))
                    k1 = buffer.long
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                    h2 = h2.xor((k2 * C2).rotateLeft(33) * C1)
                }
                12 -> {
                    k2 = k2.xor((buffer[11].toLong() and 0xFF) shl 24)
                    k2 = k2.xor((buffer[10].toLong() and 0xFF) shl 16)
                    k2 = k2.xor((buffer[9].toLong() and 0xFF) shl 8)
                    k2 = k2.xor((buffer[8].toLong() and 0xFF))
                    k1 = buffer.long
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                    h2 = h2.xor((k2 * C2).rotateLeft(33) * C1)
                }
                11 -> {
                    k2 = k2.xor((buffer[10].toLong() and 0xFF) shl 16)
                    k2 = k2.xor((buffer[9].toLong() and 0xFF) shl 8)
                    k2 = k2.xor((buffer[8].toLong() and 0xFF))
                    k1 = buffer.long
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                    h2 = h2.xor((k2 * C2).rotateLeft(33) * C1)
                }
                10 -> {
                    k2 = k2.xor((buffer[9].toLong() and 0xFF) shl 8)
                    k2 = k2.xor((buffer[8].toLong() and 0xFF))
                    k1 = buffer.long
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                    h2 = h2.xor((k2 * C2).rotateLeft(33) * C1)
                }
                9 -> {
                    k2 = k2.xor((buffer[8].toLong() and 0xFF))
                    k1 = buffer.long
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                    h2 = h2.xor((k2 * C2).rotateLeft(33) * C1)
                }
                8 -> {
                    k1 = buffer.long
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                    // k2 is still 0 here, so this xor leaves h2 unchanged.
                    h2 = h2.xor((k2 * C2).rotateLeft(33) * C1)
                }
                // With 7 or fewer bytes only k1 is formed and only h1 changes.
                7 -> {
                    k1 = k1.xor((buffer[6].toLong() and 0xFF) shl 48)
                    k1 = k1.xor((buffer[5].toLong() and 0xFF) shl 40)
                    k1 = k1.xor((buffer[4].toLong() and 0xFF) shl 32)
                    k1 = k1.xor((buffer[3].toLong() and 0xFF) shl 24)
                    k1 = k1.xor((buffer[2].toLong() and 0xFF) shl 16)
                    k1 = k1.xor((buffer[1].toLong() and 0xFF) shl 8)
                    k1 = k1.xor((buffer[0].toLong() and 0xFF))
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                }
                6 -> {
                    k1 = k1.xor((buffer[5].toLong() and 0xFF) shl 40)
                    k1 = k1.xor((buffer[4].toLong() and 0xFF) shl 32)
                    k1 = k1.xor((buffer[3].toLong() and 0xFF) shl 24)
                    k1 = k1.xor((buffer[2].toLong() and 0xFF) shl 16)
                    k1 = k1.xor((buffer[1].toLong() and 0xFF) shl 8)
                    k1 = k1.xor((buffer[0].toLong() and 0xFF))
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                }
                5 -> {
                    k1 = k1.xor((buffer[4].toLong() and 0xFF) shl 32)
                    k1 = k1.xor((buffer[3].toLong() and 0xFF) shl 24)
                    k1 = k1.xor((buffer[2].toLong() and 0xFF) shl 16)
                    k1 = k1.xor((buffer[1].toLong() and 0xFF) shl 8)
                    k1 = k1.xor((buffer[0].toLong() and 0xFF))
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                }
                4 -> {
                    k1 = k1.xor((buffer[3].toLong() and 0xFF) shl 24)
                    k1 = k1.xor((buffer[2].toLong() and 0xFF) shl 16)
                    k1 = k1.xor((buffer[1].toLong() and 0xFF) shl 8)
                    k1 = k1.xor((buffer[0].toLong() and 0xFF))
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                }
                3 -> {
                    k1 = k1.xor((buffer[2].toLong() and 0xFF) shl 16)
                    k1 = k1.xor((buffer[1].toLong() and 0xFF) shl 8)
                    k1 = k1.xor((buffer[0].toLong() and 0xFF))
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                }
                2 -> {
                    k1 = k1.xor((buffer[1].toLong() and 0xFF) shl 8)
                    k1 = k1.xor((buffer[0].toLong() and 0xFF))
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                }
                1 -> {
                    k1 = k1.xor((buffer[0].toLong() and 0xFF))
                    h1 = h1.xor((k1 * C1).rotateLeft(31) * C2)
                }
                else -> {
                    // Unreachable: the loop leaves fewer than 16 bytes and the if excludes 0, so
                    // remaining() is always 1 to 15 here.
                    throw AssertionError("Code should not reach here!")
                }
            }
        }

        // Mixes in the length counted in chars, which equals the byte count for plain ASCII input.
        h1 = h1.xor(data.length.toLong())
        h2 = h2.xor(data.length.toLong())
        // Cross-adds the lanes so each depends on both before finalizing.
        h1 += h2
        h2 += h1

        // Each lane gets xor-shift by 33, multiply, xor-shift, multiply by the second constant,
        // then a final xor-shift below, spreading every input bit across the lane.
        h1 = h1.xor(h1 ushr 33)
        h1 *= C6
        h1 = h1.xor(h1 ushr 33)
        h1 *= C5
        h2 = h2.xor(h2 ushr 33)
        h2 *= C6
        h2 = h2.xor(h2 ushr 33)
        h2 *= C5
        h1 = h1.xor(h1 ushr 33)
        h2 = h2.xor(h2 ushr 33)

        // A second cross-add; h2 is updated from the already updated h1.
        h1 += h2
        h2 += h1

        val longs = longArrayOf(h1, h2)
        // toHexString treats each value as unsigned and drops leading zeros, so each lane gives 1
        // to 16 digits and the result is 2 to 32 characters long.
        return longs.joinToString(separator = "") { java.lang.Long.toHexString(it) }
    }
}

/*
 * Produces random and time-derived identifiers and checks UUID strings.
 */
package ru.telvolin.analytics.sdk

import java.util.UUID
import kotlin.math.pow
import kotlin.random.Random

object IdGenerator2 {

    @JvmStatic
    fun generateUuid(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun generateTimeBasedNonce(): Long {
        val seconds = System.currentTimeMillis() / 1000
        // Seconds fill the high digits and a random value below one billion fills the low nine, so
        // second 5 gives 5,000,000,000 to 5,999,999,999.
        return seconds * 1_000_000_000L + Random.nextLong(0L, 1_000_000_000L)

    }

    @JvmStatic
    fun generateRandomNumericString(): String {
        val lower = 10.0.pow(8)
        // Lower is 100,000,000, below 922337202, so upper stays 922337202; the +1 makes it
        // reachable, giving a nine-digit prefix before epoch seconds.
        val upper = if (922337202 <= lower) lower.toInt() + 1 else 922337202

        return Random.Default.nextInt(
            lower.toInt(), upper + 1
        ).toString() + (System.currentTimeMillis() / 1000L).toString()
    }

    @JvmStatic
    fun validOrNull(uuid: String?): String? = uuid?.takeIf { it.isUuid() }
}

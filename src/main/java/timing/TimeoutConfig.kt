/*
 * Optional timeout settings, with a suspend waitForTimeout hook that does nothing by default.
 */
package timing

import kotlin.time.Duration

interface TimeoutConfig {
    fun isEnabled(): Boolean?
    fun getTimeout(): Duration?
    fun getFactor(): Double?

    suspend fun waitForTimeout() {
    }
}

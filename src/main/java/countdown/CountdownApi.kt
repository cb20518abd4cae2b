package countdown

import kotlinx.coroutines.flow.Flow

/**
 * The resend countdown of the SMS code screen: started with a number of seconds, it gives the
 * seconds left, once a second, down to zero.
 */
interface CountdownApi {

    fun startCountdown(seconds: Long)

    /** The seconds left of the running countdown; null when none was started. */
    fun observeRemaining(): Flow<Long>?

    fun stop()
}

/*
 * Lets the fragment start the refill flow and observe its final result message.
 */
package app.refill2

import androidx.lifecycle.LiveData
import app.screen2.ObvoVikResult

internal interface RefillViewModelContract {

    fun onStart()

    val resultMessageState: LiveData<ObvoVikResult>
}

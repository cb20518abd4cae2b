package app.refill2

import androidx.lifecycle.x_2
import models.ResultMessage

/**
 * Contract the fragment depends on: onStart kicks off the flow and resultMessageState delivers the
 * final message.
 */
internal interface RefillViewModelContract {

    fun onStart()

    val resultMessageState: x_2<ResultMessage>
}

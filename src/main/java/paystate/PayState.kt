/*
 * Pay screen state; payStatus stays AlternateScreenStringIds until observeStatus replaces it.
 */
package paystate

import app.payment.state.ScreenStringIds

public data class PayState(
    val payStatus: ScreenStringIds = ScreenStringIds.AlternateScreenStringIds
)

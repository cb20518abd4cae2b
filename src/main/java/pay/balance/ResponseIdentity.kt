/*
 * Identity mapping that passes each Money response through unchanged.
 */
package pay.balance

import payment.model.Money

internal val ResponseIdentity: (Money) -> Money = { response: Money -> response }

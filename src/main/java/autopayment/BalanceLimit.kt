package autopayment

import java.io.Serializable
import payment.model.Money

/**
 * All three amounts are required; a null would only come from reflective deserialization.
 */
class BalanceLimit(
   val amount: Money,
   val balanceThreshold: Money,
   val monthlyPaymentsLimit: Money
) : Serializable

package autopayment

import java.io.Serializable
import autopayment.AmountRange as Money // the amounts here are ranges (min..max)

/**
 * All three amounts are required; a null would only come from reflective deserialization.
 */
class BalanceLimit(
   val amount: Money,
   val balanceThreshold: Money,
   val monthlyPaymentsLimit: Money
) : Serializable

package payments.limits

import java.math.BigDecimal

/**
 * Every field is private with no accessors, so values are only reachable through the serialized
 * names.
 */
class BalanceLimits(
    @G7.c_2("balanceThreshold")
    private val balanceThreshold: BigDecimal,
    @G7.c_2("monthlyPaymentsLimit")
    private val monthlyPaymentsLimit: BigDecimal,
)
